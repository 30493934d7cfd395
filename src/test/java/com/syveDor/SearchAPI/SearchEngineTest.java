/*
 * Checks the search and read-store layers against the sample database shipped in the app's assets.
 * setUp copies the versioned .db and the BAM/tiff pairs into files/, opens a SqliteDataRepository
 * on the copy, and builds a FilteringManager over it with a default-filter provider that returns
 * empty lists, so no filter is active until a test adds one. JUnit reruns setUp before each test,
 * so each test starts with a fresh manager. Within a test, filters added with AddFilter stay until
 * ClearFilters, so the order of steps matters. The helpers at the end turn result lists into ids
 * or descriptions so whole orders can be compared at once.
 */
package com.syveDor.SearchAPI;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.syveDor.SearchAPI.Bam.BamBridge;
import com.syveDor.SearchAPI.IdIt.IFilter;
import com.syveDor.SearchAPI.IdIt.IdItAttribute;
import com.syveDor.SearchAPI.IdIt.IdItBamFilter;
import com.syveDor.SearchAPI.IdIt.IdItGroup;
import com.syveDor.SearchAPI.IdIt.IdItNumberValue;
import com.syveDor.SearchAPI.IdIt.IdItObject;
import com.syveDor.SearchAPI.IdIt.IdItSoundValue;
import com.syveDor.SearchAPI.IdIt.IdItValue;
import com.syveDor.SearchAPI.IdIt.ValueSpecificFilter;
import com.syveDor.SearchAPI.MWG.DataAccess.Attribute;
import com.syveDor.SearchAPI.MWG.DataAccess.Identify;
import com.syveDor.SearchAPI.MWG.DataAccess.SqliteDataRepository;
import com.syveDor.SearchAPI.MWG.DirectQueryService;
import com.syveDor.SearchAPI.MWG.FilteringManager;
import com.syveDor.SearchAPI.MWG.IDefaultFilterProvider;
import com.syveDor.SearchAPI.MWG.IFilteringManager;
import com.syveDor.SearchAPI.MWG.ReadStore.Models.General;
import com.syveDor.SearchAPI.MWG.ReadStore.ReadStoreService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/** The search engine over the built sample database, joined as MainModule joins it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchEngineTest {
    /**
     * Shared by the manager's query service and, in readStoreReadsSpeciesDetails, by a
     * ReadStoreService, so both read the same copied file.
     */
    private SqliteDataRepository repo;
    private FilteringManager manager;

    @Before
    public void setUp() throws Exception {
        // Copied from the assets into files/ as ObbLoader does (ObbLoader itself needs the app's Globals).
        Context ctx = RuntimeEnvironment.getApplication();
        // The database file name follows the asset's version: if VERSION_OBB were 7, the copied
        // file would be WingedExplorer.7.db.
        Properties version = new Properties();
        version.load(ctx.getAssets().open("version.properties"));
        String dbName = "WingedExplorer." + version.getProperty("VERSION_OBB") + ".db";
        // Each asset keeps its relative path, so the bam/ files land in files/bam/ just as they
        // sit under bam/ in the assets.
        for (String asset : asList(dbName, "bam/mainland_NA.BAM", "bam/mainland_NA.tiff", "bam/hawaii.BAM", "bam/hawaii.tiff")) {
            File dest = new File(ctx.getFilesDir(), asset);
            // Files.copy does not create parent folders, so without this the bam/ entries would
            // fail with NoSuchFileException.
            dest.getParentFile().mkdirs();
            // REPLACE_EXISTING stops a second run over the same files folder from failing with
            // FileAlreadyExistsException.
            Files.copy(ctx.getAssets().open(asset), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        repo = new SqliteDataRepository(new File(ctx.getFilesDir(), dbName).getPath());
        // The provider builds new empty lists on each call, so nothing the manager does to them
        // carries into the next call.
        manager = new FilteringManager(new DirectQueryService(repo), repo, new BamBridge(ctx, true), new IDefaultFilterProvider() {
            public List<IFilter> getDefaultFilters() { return new ArrayList<>(); }
            public List<Integer> getDefaultFilterAttributeIds() { return new ArrayList<>(); }
        });
    }

    @Test
    public void validBirdsSortsTranslatesAndFilters() {
        // The first argument picks a sort code and the second a language suffix, with "" for the
        // base names. The four codes give four different orders of the same five species.
        assertEquals(asList(1202, 1102, 1201, 1101, 1301), ids(manager.ValidBirds(1, "")));
        // The expected title keeps its trailing space, so trimming titles anywhere on the way
        // would fail this check.
        assertEquals("Piperel ", manager.ValidBirds(1, "").get(4).getTitle());
        assertEquals(asList(1202, 1201, 1301, 1102, 1101), ids(manager.ValidBirds(2, "")));
        assertEquals("Emberfinch, Ashy", manager.ValidBirds(2, "").get(0).getTitle());
        // Sort code 3 is checked by family name rather than by id: it groups the species
        // alphabetically by family.
        List<IdItObject> byFamily = manager.ValidBirds(3, "");
        assertEquals(asList("Emberfinches", "Emberfinches", "Reedlarks", "Reedlarks", "Shorewhistlers"),
                asList(byFamily.get(0).getFamilyName(), byFamily.get(1).getFamilyName(), byFamily.get(2).getFamilyName(),
                        byFamily.get(3).getFamilyName(), byFamily.get(4).getFamilyName()));
        assertEquals(asList(1201, 1202, 1101, 1102, 1301), ids(manager.ValidBirds(4, "")));
        // Indexes follow the order of sort code 1, so get(2) in the next check is species 1201,
        // named with the "-ES" suffix.
        assertEquals("Alouette dorée", manager.ValidBirds(1, "-FR").get(0).getTitle());
        assertEquals("Pinzón brasa", manager.ValidBirds(1, "-ES").get(2).getTitle());

        // Habitat Marsh or Forest edge, and Primary Color Brown
        manager.AddFilter(valueFilter(11, 101, 102));
        // Two values of the same attribute admit a species that has either one, which leaves four
        // of the five.
        assertEquals(asList(1201, 1202, 1101, 1102), ids(manager.ValidBirds(4, "")));
        // A filter on a second attribute narrows the earlier result to species matching both,
        // because filters stay on the manager until ClearFilters.
        manager.AddFilter(valueFilter(14, 112));
        assertEquals(asList(1101, 1102), ids(manager.ValidBirds(4, "")));

        // Length 7 to 10 inches: a stored range matches when one of its ends is inside
        manager.ClearFilters();
        // setMaxMin takes the maximum first, so this is 7 to 10, not 10 to 7.
        manager.AddFilter(new IFilter.Builder(IFilter.FilterType.RANGE).setAttributeId(12).setMaxMin(10, 7).build());
        assertEquals(asList(1101, 1102, 1301), ids(manager.ValidBirds(4, "")));

        // Birds Around Me: within the radius, in the seasons, from the file whose area holds the point
        manager.ClearFilters();
        IdItBamFilter bam = new IdItBamFilter();
        bam.setAttributeId(IFilteringManager.BAM_FILTER_ID);
        bam.setLatitude(37.77);
        bam.setLongitude(-122.42);
        bam.setRadius(25);
        bam.setSeasons(new String[]{"spring", "summer"});
        manager.AddFilter(bam);
        assertEquals(asList(1201, 1101, 1102), ids(manager.ValidBirds(4, "")));
        // The manager holds this same filter object, so changing its radius or point alters the
        // next ValidBirds call without adding it again.
        bam.setRadius(5);
        assertEquals(asList(1101), ids(manager.ValidBirds(4, "")));
        // With the point moved, only 1301 is expected; the species found near the first point drop
        // out.
        bam.setLatitude(19.7);
        bam.setLongitude(-155.1);
        assertEquals(asList(1301), ids(manager.ValidBirds(4, "")));
    }

    @Test
    public void searchDrawerListsGroupsAttributesValuesAndSeasons() {
        List<IdItGroup> groups = manager.ValidGroups();
        assertEquals(asList("Basic Group", "Appearance"), asList(groups.get(0).getTitle(), groups.get(1).getTitle()));
        // Attribute ids are listed in group order, with BAM_FILTER_ID first in the first group.
        assertEquals(asList(IFilteringManager.BAM_FILTER_ID, 11, 13, 15, 17), attributeIds(groups.get(0).getAttributes()));
        assertEquals(asList(12, 14), attributeIds(groups.get(1).getAttributes()));

        List<IdItAttribute> attributes = manager.ValidAttributes();
        // ValidAttributes has its own order, with 17 at index 3 and BAM_FILTER_ID last. The checks
        // below pick attributes by index, so a change in this order breaks them.
        IdItAttribute tod = attributes.get(3);
        assertEquals(asList(17, "Time of Day", "tod"), asList(tod.getId(), tod.getTitle(), tod.getInAppKey()));
        assertEquals(IFilteringManager.BAM_FILTER_ID, attributes.get(attributes.size() - 1).getId());

        assertEquals(asList("Forest edge", "Grassland", "Marsh", "Seashore"), descriptions(manager.ValidValues(attributes.get(0))));
        // Time-of-day values come in day order, not the alphabetical order seen for
        // attributes.get(0).
        assertEquals(asList("Morning", "Midday", "Evening", "Night"), descriptions(manager.ValidValues(tod)));
        assertEquals(asList("Finch-like", "Lark-like", "Plover-like"), descriptions(manager.ValidValues(attributes.get(1))));
        // Value objects differ by attribute: index 2 yields IdItSoundValue and index 4 yields
        // IdItNumberValue, whose first description is the smallest range.
        assertTrue(manager.ValidValues(attributes.get(2)).get(0) instanceof IdItSoundValue);
        IdItNumberValue shortest = (IdItNumberValue) manager.ValidValues(attributes.get(4)).get(0);
        assertEquals("5 - 5.5", shortest.getDescription());

        assertEquals(asList("spring", "summer", "fall", "winter"), manager.ValidSeasons());
    }

    @Test
    public void readStoreReadsSpeciesDetails() {
        // With true, the language suffix picks the translated name. The false store below returns
        // the base name even when given "-ES".
        ReadStoreService store = new ReadStoreService(repo, true);
        General general = store.GetGeneral(1101, "-FR");
        assertEquals("Alouette dorée", general.getName());
        // The expected values mix Integers and one String, "11019", from getX4, so a change in any
        // getter's type fails the equals on the list.
        assertEquals(asList(11012, 11013, 9001, "11019"), asList(general.getLargePortrait(), general.getFieldMarkMask(),
                general.getConservationStatus(), general.getIllustration().get(0).getX4()));
        assertEquals("Alondra dorada", store.GetGeneral(1101, "-ES").getName());
        assertEquals("Golden Reedlark", new ReadStoreService(repo, false).GetGeneral(1101, "-ES").getName());

        Identify identify = store.getIdentify(1301);
        assertEquals(asList("8-9", "Short and straight", 13016), asList(identify.getBody().getLenght_range(),
                identify.getHead().getBill_shape(), identify.getFlight().getIllustration()));
        assertEquals("Clear whistled pee-rel.", store.getBehaveObject(1301).getVocalization());
        assertEquals(2, store.getSounds(1301).size());
        assertEquals(110101, store.getSimilarSounds(1301).get(0).getID());
        assertEquals(asList(1102, 1301), ids(store.getSimilarSpecies(1101)));
        assertEquals(2, store.getFacts(1101).size());
        // Only the start of the text is checked, including its \r\n line breaks.
        assertTrue(store.getFamilyDescriptionName(1301).startsWith("Shorewhistlers\r\n\r\nSize\r\n"));
        assertEquals(asList("Evening", "Night"), store.getTimeOfDay(1301).geTimeOfDayType());
        assertEquals("Feeds at evening low tides and by moonlight.", store.getTimeOfDay(1301).getTimeOfDayNotes());
    }

    private static IFilter valueFilter(int attributeId, Integer... valueIds) {
        // Builds a TEXT filter and relies on the builder returning a ValueSpecificFilter; any
        // other type would throw ClassCastException on the cast below.
        IFilter f = new IFilter.Builder(IFilter.FilterType.TEXT).setAttributeId(attributeId).build();
        // Adds to the list returned by getValueIds, so this only works if that list is the
        // filter's own and can be changed.
        Collections.addAll(((ValueSpecificFilter) f).getValueIds(), valueIds);
        return f;
    }

    /**
     * Maps a result list to its ids in order, so assertEquals checks both the membership and the
     * sort.
     */
    private static List<Integer> ids(List<IdItObject> objects) {
        List<Integer> ids = new ArrayList<>();
        for (IdItObject o : objects) ids.add(o.getId());
        return ids;
    }

    private static List<Integer> attributeIds(List<Attribute> attributes) {
        List<Integer> ids = new ArrayList<>();
        for (Attribute a : attributes) ids.add(a.getId());
        return ids;
    }

    private static List<String> descriptions(List<IdItValue> values) {
        List<String> d = new ArrayList<>();
        for (IdItValue v : values) d.add(v.getDescription());
        return d;
    }
}
