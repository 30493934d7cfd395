/*
 * Implements IReadStoreService over an IDataRepository given at construction, together with a flag
 * that allows Spanish names. GetGeneral merges three repository reads into a Models.General and
 * turns any exception into a null result. getIdentify rebuilds an Identify from new Body, Head and
 * Flight parts. Four list methods copy repository results into new ArrayLists, and the rest return
 * repository results unchanged. Both fields are final, so the service itself keeps no state that
 * changes between calls.
 */
package com.syveDor.SearchAPI.MWG.ReadStore;

import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.MWG.DataAccess.BehaveObject;
import com.syveDor.SearchAPI.MWG.DataAccess.Body;
import com.syveDor.SearchAPI.MWG.DataAccess.Family;
import com.syveDor.SearchAPI.MWG.DataAccess.Flight;
import com.syveDor.SearchAPI.MWG.DataAccess.Head;
import com.syveDor.SearchAPI.MWG.DataAccess.IDataRepository;
import com.syveDor.SearchAPI.MWG.DataAccess.Identify;
import com.syveDor.SearchAPI.MWG.DataAccess.Illustration;
import com.syveDor.SearchAPI.MWG.DataAccess.InterestingFacts;
import com.syveDor.SearchAPI.MWG.DataAccess.ListenToCalls;
import com.syveDor.SearchAPI.MWG.DataAccess.SimilarSound;
import com.syveDor.SearchAPI.MWG.DataAccess.TimeOfDay;
import com.syveDor.SearchAPI.MWG.ReadStore.Models.General;

import java.util.ArrayList;
import java.util.List;

public class ReadStoreService implements IReadStoreService {

    /**
     * This is the sole data source. Its nulls and exceptions reach callers everywhere except in
     * GetGeneral, which catches them.
     */
    private final IDataRepository dataRepository;
    /**
     * When false, a request for the "-ES" name falls back to the default title.
     */
    private final boolean enableSpanish;

    public ReadStoreService(IDataRepository dataRepository, boolean enableSpanish) {

        this.dataRepository = dataRepository;
        this.enableSpanish = enableSpanish;
    }


    @Override
    public General GetGeneral(int objectId, String languageUrl) {

        // Created before the try, but on any failure the method returns null, not this partly
        // filled object.
        General general = new General();

        try {

            // All three reads happen before any field is set. A null from any of them causes a
            // NullPointerException further down, which the catch turns into a null result.
            com.syveDor.SearchAPI.MWG.DataAccess.Object object = dataRepository.getObject(objectId);
            List<Illustration> illustrations = dataRepository.getIllustrations(objectId);
            com.syveDor.SearchAPI.MWG.DataAccess.General dataGeneral = dataRepository.getGeneral(objectId);

            // Each data-access illustration is mapped into a new read-model Illustration, copying
            // all seven fields, so the result holds no data-access illustration instances.
            ArrayList<com.syveDor.SearchAPI.MWG.ReadStore.Models.Illustration> readStoreIllustrations = new ArrayList<>();
            for (Illustration illustration : illustrations) {
                com.syveDor.SearchAPI.MWG.ReadStore.Models.Illustration readStoreIllustration = new com.syveDor.SearchAPI.MWG.ReadStore.Models.Illustration();
                readStoreIllustration.setDescription(illustration.getDescription());
                readStoreIllustration.setId(illustration.getId());
                readStoreIllustration.setMetaCreator(illustration.getMetaCreator());
                readStoreIllustration.setMetaDescription(illustration.getMetaDescription());
                readStoreIllustration.setMetaHeadline(illustration.getMetaHeadline());
                readStoreIllustration.setMetaWebsite(illustration.getMetaWebsite());
                readStoreIllustration.setX4(illustration.getX4());
                readStoreIllustrations.add(readStoreIllustration);
            }

            general.setFieldMarkMask(dataGeneral.getFieldMarkMask());
            general.setOrder(dataGeneral.getOrder());
            general.setLargePortrait(dataGeneral.getLargePortrait());
            // Family name and text come from the general record, while band code and Latin name
            // come from the object record.
            general.setFamilyName(dataGeneral.getFamily());
            general.setGeneralText(dataGeneral.getGeneral());
            general.setBandCode(object.getBandCode());
            general.setLatinName(object.getLatinName());

            // A null languageUrl makes the switch throw NullPointerException, which yields a null
            // result. Only "-FR", "-ES" and "" set a name; any other value, e.g. "-DE", leaves the
            // name null while the other fields are still filled.
            switch (languageUrl)
            {
                case"-FR":
                    general.setName(object.getTitle_FR());
                    break;
                // With enableSpanish false, "-ES" gives the same title as "".
                case"-ES":
                    if(enableSpanish)
                    {
                        general.setName(object.getTitle_ES());
                    }
                    else
                    {
                        general.setName(object.getTitle());
                    }
                    break;
                // The empty suffix selects the default title.
                case "":
                    general.setName(object.getTitle());
            }
            general.setIllustration(readStoreIllustrations);
            general.setConservationDescription(dataGeneral.getConservationDescription());
            // The status is read through the data-access getter getConcervationStatus, named as it
            // stands.
            general.setConservationStatus(dataGeneral.getConcervationStatus());

        } catch (Exception e) {
            // Any exception from the repository or from mapping is discarded, so callers see no
            // cause and must treat null as failure.
            return null;

        }

        return general;
    }

    @Override
    public List<InterestingFacts> getFacts(int objectId)
    {
        // The result is copied into a new list, so callers can modify it without touching the list
        // the repository returned. A null from the repository makes addAll throw
        // NullPointerException.
        ArrayList<InterestingFacts> facts = new ArrayList<>();
        facts.addAll(dataRepository.getFacts(objectId));
        return facts;
    }

    @Override
    public Identify getIdentify(int objectId) {
        // Fresh Identify, Body, Head and Flight objects are built, and only the properties listed
        // below are copied. Anything not copied stays at its default on the new objects.
        Identify readStoreIdentify = new Identify();

        Body body = new Body();
        Head head = new Head();
        Flight flight = new Flight();

        // There is no try/catch here, so a null record, or a null body, head or flight inside it,
        // throws NullPointerException to the caller, unlike GetGeneral.
        com.syveDor.SearchAPI.MWG.DataAccess.Identify data = dataRepository.getIdentify(objectId);


        body.setColor_primary(data.getBody().getColor_primary());
        body.setIllustration(data.getBody().getIllustration());
        body.setLenght_range(data.getBody().getLenght_range());
        body.setSize(data.getBody().getSize());
        body.setUnderparts(data.getBody().getUnderparts());
        body.setUpperparts(data.getBody().getUpperparts());
        body.setWeight(data.getBody().getWeight());
        body.setBack_pattern(data.getBody().getBack_pattern());
        body.setBelly_pattern(data.getBody().getBelly_pattern());

        head.setIllustration(data.getHead().getIllustration());
        head.setBill_shape(data.getHead().getBill_shape());
        head.setCrown_color(data.getHead().getCrown_color());
        head.setEye_color(data.getHead().getEye_color());
        head.setForehead_color(data.getHead().getForehead_color());
        head.setHead_pattern(data.getHead().getHead_pattern());
        head.setNape_color(data.getHead().getNape_color());
        head.setThroat_color(data.getHead().getThroat_color());
        head.setCereColor(data.getHead().getCereColor());


        flight.setFlight_pattern(data.getFlight().getFlight_pattern());
        flight.setIllustration(data.getFlight().getIllustration());
        flight.setTail_pattern(data.getFlight().getTail_pattern());
        flight.setTail_shape(data.getFlight().getTail_shape());
        flight.setUnder_tail(data.getFlight().getUnder_tail());
        flight.setUpper_tail(data.getFlight().getUpper_tail());
        flight.setWingspan_range(data.getFlight().getWingspan_range());


        // The object ID comes from the argument, not from the repository record.
        readStoreIdentify.setObjectID(objectId);
        readStoreIdentify.setBody(body);
        readStoreIdentify.setFlight(flight);
        readStoreIdentify.setHead(head);

        return readStoreIdentify;
    }

    @Override
    public List<ListenToCalls> getSounds(int objectId) {
        // Copied into a new list, with the same null behaviour as getFacts.
        ArrayList<ListenToCalls> sounds = new ArrayList<ListenToCalls>();
        sounds.addAll(dataRepository.getSounds(objectId));

        return sounds;
    }

    @Override
    public Family getFamily(int objectId)
    {
        // Returns the repository's Family object itself, not a copy.
        return this.dataRepository.getFamily(objectId);
    }

    @Override
    public List<Family> getFamilies() {
        // Returns the repository's list directly; unlike getFacts, it is not copied.
        return this.dataRepository.getFamilies();
    }

    @Override
    public List<SimilarSound> getSimilarSounds(int objectId)
    {
        ArrayList<SimilarSound> similarSounds = new ArrayList<>();
        // Copied into a new list, with the same null behaviour as getFacts.
        similarSounds.addAll( dataRepository.getSimilarSounds(objectId));
        return similarSounds;
    }

    @Override
    public List<IdItObject> getSimilarSpecies(int objectId)
    {
        ArrayList<IdItObject> similarSpecies = new ArrayList<>();
        // Copied into a new list, with the same null behaviour as getFacts.
        similarSpecies.addAll( dataRepository.getSimilarSpecies(objectId));
        return similarSpecies;
    }

    @Override
    public BehaveObject getBehaveObject(int objectId)
    {
        // Straight delegation; whatever the repository returns, including null, is passed back
        // unchanged.
        return dataRepository.getBehaveObject(objectId);
    }

    @Override
    public String getFamilyDescriptionName(int objectId)
    {
        return dataRepository.getFamilyDescriptionName(objectId);
    }

    @Override
    public TimeOfDay getTimeOfDay(Integer objectId)
    {
        // The boxed id goes to the repository as received, so a null id reaches it as null.
        return dataRepository.getTimeOfDay(objectId);
    }

}
