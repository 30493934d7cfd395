/*
 * Declares the read operations a data source must provide. These cover attributes and their
 * values, objects looked up by id, attribute value, text or numeric range, and per-object details
 * such as photos, sounds, facts and range maps. This package defines its own Object class, so
 * every Object here means that class, not java.lang.Object.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

import com.syveDor.SearchAPI.IdIt.IdItGroup;
import com.syveDor.SearchAPI.IdIt.IdItObject;

import java.math.BigDecimal;
import java.util.List;

public interface IDataRepository {
    public List<Attribute> getAttributes();

    public List<Value> getValues(Attribute attribute);

    List<Object> getObjects(int attributeId, int valueId);

    List<Integer> getObjectIds();

    Object getObject(int id);

    Attribute getAttribute(int id);

    General getGeneral(int objectId);

    Identify getIdentify(int objectId);

    List<Object> getObjects(List<Integer> objectIds, int sortOrder, String extension);

    List<Photo> getPhotos(int objectId);

    List<IdItGroup> getGroups();

    List<IdItObject> getSimilarSpecies(int objectId);

    List<Object> getObjects(int attributeValue, String text);

    List<Illustration> getIllustrations(int objectId);

    RangeMap getRangeMap(int objectId);

    List<ListenToCalls> getSounds(int objectId);

    List<SimilarSound> getSimilarSounds(int objectId);

    /**
     * Takes a boxed Integer, unlike the int ids used elsewhere, so callers may pass null.
     */
    TimeOfDay getTimeOfDay(Integer objectId);

    List<InterestingFacts> getFacts(int objectId);

    String getFamilyDescriptionName(int familyId);

    BehaveObject getBehaveObject(int objectId);

    Family getFamily(int familyId);

    List<Family> getFamilies();

    /**
     * Returns ids rather than objects; min and max are BigDecimal, the same type NumberValue uses
     * for its bounds.
     */
    List<Integer> getObjects(int attrId, BigDecimal min, BigDecimal max);

    List<Integer> getObjects(int attrId, List<Integer> objectIds);
}
