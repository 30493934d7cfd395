/*
 * Read-model copy of one illustration: its id, description, x4 value and four meta text fields.
 * ReadStoreService.GetGeneral fills it field by field from the data-access illustration and puts
 * it in General's list. Setters store values unchecked.
 */
package com.syveDor.SearchAPI.MWG.ReadStore.Models;

public class Illustration {

    /**
     * Plain int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String description;
    private String x4;
    private String metaCreator;
    private String metaHeadline;
    private String metaWebsite;
    /**
     * Like the other strings here, it stays null unless its setter is called.
     */
    private String metaDescription;


    public void setId(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return this.id;
    }

    public void setDescription(String description)
    {
        this.description=description;
    }

    public String getDescription()
    {
        return  this.description;
    }

    public void setX4(String newId)
    {
        this.x4 = newId;
    }

    public String getX4()
    {
        return  this.x4;
    }

    public void setMetaCreator(String metaCreator)
    {
        this.metaCreator = metaCreator;
    }

    public String getMetaCreator()
    {
        return this.metaCreator;
    }

    public void setMetaHeadline(String metaHeadline) {
        this.metaHeadline = metaHeadline;
    }

    public String getMetaHeadline()
    {
        return this.metaHeadline;
    }

    public void setMetaWebsite(String metaWebsite)
    {
        this.metaWebsite = metaWebsite;
    }

    public String getMetaWebsite()
    {
        return this.metaWebsite;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public String getMetaDescription()
    {
        return this.metaDescription;
    }


}
