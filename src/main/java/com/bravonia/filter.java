/*
 * Holds one entry of a filter list: display strings for id, title, type, type list and help text,
 * plus IdIt search objects for group, attribute, value, number filter and a generic IFilter. It
 * also keeps a list of child entries of the same class, so entries can nest into a tree. The
 * constructor sets only the group, attribute, value, child list and help text; every other field
 * stays null until its setter runs. Nothing is checked or copied, so getters hand back the stored
 * references themselves.
 */
package com.bravonia;

import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItGroup;
import com.syveDor.SearchAPI.IdIt.IdItNumberFilter;
import com.syveDor.SearchAPI.IdIt.IdItValue;

import java.util.ArrayList;

public class filter {
	private String filter_id;
	private String filter_tittle;
	private String filter_type;
	private String filter_type_list;
	/**
	 * Child entries of the same type; null if the constructor or setter was given null.
	 */
	private ArrayList<filter> list_detail_filter;
	/**
	 * Set only through setiFilter; the constructor leaves it null.
	 */
	private IFilter iFilter;
	private IdItValue idItValue;
	private IdItAttribute idItAttribute;
	private IdItGroup idItGroup;
	/**
	 * Set only through setIdItNumberFilter; the constructor leaves it null.
	 */
	private IdItNumberFilter idItNumberFilter;
	private String text_how_to_use_attribute;

	public IdItNumberFilter getIdItNumberFilter() {
		return idItNumberFilter;
	}

	public void setIdItNumberFilter(IdItNumberFilter idItNumberFilter) {
		this.idItNumberFilter = idItNumberFilter;
	}

	/**
	 * Any argument may be null. filter_id, filter_tittle, filter_type and filter_type_list start
	 * null and need their setters.
	 */
	public filter(IdItGroup idItGroup, IdItAttribute idItAttribute,
			IdItValue idItValue, ArrayList<filter> list_detail_filter,
			String text_how_to_use_attribute) {
		this.idItValue = idItValue;
		this.idItAttribute = idItAttribute;
		this.idItGroup = idItGroup;
		this.list_detail_filter = list_detail_filter;
		this.text_how_to_use_attribute = text_how_to_use_attribute;
	}

	public String getText_how_to_use_attribute() {
		return text_how_to_use_attribute;
	}

	public void setText_how_to_use_attribute(String text_how_to_use_attribute) {
		this.text_how_to_use_attribute = text_how_to_use_attribute;
	}

	public IFilter getiFilter() {
		return iFilter;
	}

	public void setiFilter(IFilter iFilter) {
		this.iFilter = iFilter;
	}

	public IdItValue getIdItValue() {
		return idItValue;
	}

	public void setIdItValue(IdItValue idItValue) {
		this.idItValue = idItValue;
	}

	public IdItAttribute getIdItAttribute() {
		return idItAttribute;
	}

	public void setIdItAttribute(IdItAttribute idItAttribute) {
		this.idItAttribute = idItAttribute;
	}

	public IdItGroup getIdItGroup() {
		return idItGroup;
	}

	public void setIdItGroup(IdItGroup idItGroup) {
		this.idItGroup = idItGroup;
	}

	public String getFilter_type_list() {
		return filter_type_list;
	}

	public void setFilter_type_list(String filter_type_list) {
		this.filter_type_list = filter_type_list;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this entry's children.
	 */
	public ArrayList<filter> getList_detail_filter() {
		return list_detail_filter;
	}

	public void setList_detail_filter(ArrayList<filter> list_detail_filter) {
		this.list_detail_filter = list_detail_filter;
	}

	public String getFilter_id() {
		return filter_id;
	}
	public void setFilter_id(String filter_id) {
		this.filter_id = filter_id;
	}
	public String getFilter_tittle() {
		return filter_tittle;
	}
	public String getFilter_type() {
		return filter_type;
	}
	public void setFilter_tittle(String filter_tittle) {
		this.filter_tittle = filter_tittle;
	}
	public void setFilter_type(String filter_type) {
		this.filter_type = filter_type;
	}
}
