/*
 * Read-side service contract in which each method takes an object id and returns one aspect of
 * that object's data. The aspects run from a general summary to identification parts, sounds,
 * family, similar sounds and species, facts and time of day. getFamilies is the only call without
 * an id, and ReadStoreService is the implementation here.
 */
package com.syveDor.SearchAPI.MWG.ReadStore;

import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.MWG.DataAccess.BehaveObject;
import com.syveDor.SearchAPI.MWG.DataAccess.Family;
import com.syveDor.SearchAPI.MWG.DataAccess.Identify;
import com.syveDor.SearchAPI.MWG.DataAccess.InterestingFacts;
import com.syveDor.SearchAPI.MWG.DataAccess.ListenToCalls;
import com.syveDor.SearchAPI.MWG.DataAccess.SimilarSound;
import com.syveDor.SearchAPI.MWG.DataAccess.TimeOfDay;
import com.syveDor.SearchAPI.MWG.ReadStore.Models.General;

import java.util.List;

public interface IReadStoreService {


    /**
     * languageUrl selects which localized name is filled in; the implementation returns null
     * instead of throwing when reading fails.
     */
    General GetGeneral(int objectID, String languageUrl);

    Identify getIdentify(int objectId);
    BehaveObject getBehaveObject(int objectId);
    List<ListenToCalls> getSounds(int objectId);
    Family getFamily(int objectId);
    List<Family> getFamilies();
    List<SimilarSound> getSimilarSounds(int objectId);
    List<IdItObject> getSimilarSpecies(int objectId);
    List<InterestingFacts>getFacts(int objectId);
    String getFamilyDescriptionName(int objectId);
    /**
     * Takes a boxed Integer, unlike its siblings, so a null id can be passed in.
     */
    TimeOfDay getTimeOfDay(Integer objectId);

}
