/*
 * Maps each data kind to a fixed integer code and back. Each constant's constructor registers
 * itself in a lazily created map, and forValue reads that map, so forValue(3) gives Sound and an
 * unknown code such as 9 gives null.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

import java.util.HashMap;

public enum DataType
{
	Text(1),
	Image(2),
	Sound(3),
	Number(4);

	private static HashMap<Integer, DataType> mappings;
	private static HashMap<Integer, DataType> getMappings()
	{
		if (mappings == null)
		{
			synchronized (DataType.class)
			{
				if (mappings == null)
				{
					mappings = new HashMap<>();
				}
			}
		}
		return mappings;
	}

	private final int intValue;

	DataType(int value)
	{
		intValue = value;
		getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	public static DataType forValue(int value)
	{
		return getMappings().get(value);
	}
}
