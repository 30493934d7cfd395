/*
 * Groups one object's three identification parts under its object id. Each part is held by
 * reference and stays null until its setter is called.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

/**
 * The identification data of one object: body, head and flight.
 */
public class Identify {
    /**
     * Has no getter; it only ties the parts to the object they describe.
     */
    private int objectID;
    private Body body;
    private Head head;
    private Flight flight;

    public void setObjectID(int objectID) {
        this.objectID = objectID;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public Flight getFlight() {
        return flight;
    }

    public void setFlight(Flight flight) {
        this.flight = flight;
    }
}
