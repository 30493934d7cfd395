/*
 * Holds the general profile of one object. It covers Latin, order and family names, a general
 * text, integer references for a portrait, a large portrait and a call, a call text, a field-mark
 * mask and conservation data. Every field is private and reached only through its getter and
 * setter, with no validation, so ints default to 0 and strings to null until set.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

public class General {
	private int objectId;
	private String latin;
	private String order;
	private String family;
	private String general;
	private int portrait;
	private int call;
	private String callText;
	/**
	 * Stored and returned unchanged; this class does no bit operations on it.
	 */
	private int FieldMarkMask;
	private int largePortrait;
	/**
	 * Kept apart from concervationStatus below, and setting one does not update the other, so
	 * callers must keep the two consistent.
	 */
	private String conservationDescription;
	private int concervationStatus;

	public int getConcervationStatus() {
		return concervationStatus;
	}

	public void setConcervationStatus(int concervationStatus) {
		this.concervationStatus = concervationStatus;
	}

	public void setFieldMarkMask(int fieldMarkMask) {
		FieldMarkMask = fieldMarkMask;
	}

	public int getFieldMarkMask() {
		return FieldMarkMask;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setLatin(String latin) {
		this.latin = latin;
	}

	public String getLatin() {
		return latin;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getOrder() {
		return order;
	}

	public void setFamily(String family) {
		this.family = family;
	}

	public String getFamily() {
		return family;
	}

	public void setGeneral(String general) {
		this.general = general;
	}

	public String getGeneral() {
		return general;
	}

	public void setPortrait(int portrait) {
		this.portrait = portrait;
	}

	public int getPortrait() {
		return portrait;
	}

	public void setCall(int call) {
		this.call = call;
	}

	public int getCall() {
		return call;
	}

	public void setCallText(String callText) {
		this.callText = callText;
	}

	public String getCallText() {
		return callText;
	}

	public void setLargePortrait(int largePortrait) {
		this.largePortrait = largePortrait;
	}

	public int getLargePortrait() {
		return largePortrait;
	}

	public void setConservationDescription(String conservationDescription) {
		this.conservationDescription = conservationDescription;
	}

	public String getConservationDescription() {
		return conservationDescription;
	}
}
