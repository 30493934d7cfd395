package com.syveDor.SearchAPI.IdIt;

/**
 * One value of an attribute as the search screens show it. Natural order is by id; subclasses may
 * order otherwise (IdItNumberValue orders by range).
 */
public class IdItValue implements Comparable {
    private int id;
    private String description;

    public int getId(){ return id; }
    public void setId(int id){ this.id = id; }

    public String getDescription(){ return description; }
    public void setDescription(String description){ this.description = description; }

    @Override
    public int compareTo(Object o) {
        if (o instanceof IdItValue)
            return Integer.compare(getId(), ((IdItValue) o).getId());
        return 0;
    }
}
