/*
 * Reads a SQLite database file in read-only mode and turns its rows into model objects for listing
 * objects, describing a single object and searching objects by attribute values. Each query method
 * opens its own handle on the stored path, runs one or two raw SQL queries, copies the columns it
 * needs by name into new model instances, and closes the cursor and the database before returning.
 * Attribute search is a chain of calls: getAttributes or getGroups lists the attributes, getValues
 * lists the values of one attribute, the id-returning getObjects overloads collect matching object
 * ids, and getObjects(List, int, String) loads the full rows for those ids in a chosen sort. No
 * handle or cursor outlives a call, so the methods do not depend on being called in any order.
 */
package com.syveDor.SearchAPI.MWG.DataAccess;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.syveDor.SearchAPI.IdIt.IdItGroup;
import com.syveDor.SearchAPI.IdIt.IdItObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IDataRepository on top of one SQLite file. The only instance state is the file path,
 * so one instance can serve repeated calls. Here "Object" is this package's own model type, which
 * shadows java.lang.Object inside this class.
 */
public class SqliteDataRepository implements IDataRepository {
    /**
     * Path handed to SQLiteDatabase.openDatabase on every call; because it is final, an instance
     * always reads the same file.
     */
    private final String path;

    /**
     * Stores the path without opening or checking it, so a wrong path only shows up when the first
     * query method tries to open the database.
     */
    public SqliteDataRepository(String path) {
        this.path = path;
    }

    /**
     * Loads one object by id, joining Objects with GeneralObject2 on the object id. It returns
     * null when no row matches. If more than one GeneralObject2 row shares the id, the loop builds
     * a new instance per row and the last one is returned.
     */
    @Override
    public Object getObject(int id) {

        // Opens read-only with a cursor factory that builds a plain SQLiteCursor from the driver,
        // edit table and query. The three-argument SQLiteCursor constructor dates from Honeycomb,
        // which is what the TargetApi annotation declares. Every method in this class repeats this
        // same block.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);
        // Both joined tables have a Family column, so the query adds two aliases: FamilyID takes
        // the integer family id from Objects and FullFamilyName takes the text from
        // GeneralObject2. Reading "Family" by name would be ambiguous between the two. The id is
        // bound as a string parameter instead of being spliced into the SQL.
        Cursor cur = database.rawQuery("select *, objects.Family as FamilyID, GeneralObject2.Family as FullFamilyName from objects inner join GeneralObject2 on objects.ID = GeneralObject2.ObjectID where ID = ?", new String[]{Integer.toString(id)});
        Object o = null;
        while (cur.moveToNext()) {
            o = new Object();
            // Each column is looked up by its result-set name, so the names used here must match
            // the schema exactly, including the hyphenated translated ones.
            o.setBandCode(cur.getString(cur.getColumnIndex("BandingCode")));
            o.setId(cur.getInt(cur.getColumnIndex("ID")));
            o.setTitle(cur.getString(cur.getColumnIndex("Title")));
            o.setSort(cur.getInt(cur.getColumnIndex("Sort")));
            // Reads the alias, not the raw Family column, so the model gets the numeric family id
            // that the alias in the query selected.
            o.setFamily(cur.getInt(cur.getColumnIndex("FamilyID")));
            o.setFName(cur.getString(cur.getColumnIndex("FName")));
            o.setLName(cur.getString(cur.getColumnIndex("LName")));
            // Hyphenated names such as Title-FR would need quoting in SQL, but getColumnIndex
            // compares against result column names, so the plain string works here.
            o.setTitle_FR(cur.getString(cur.getColumnIndex("Title-FR")));
            o.setFName_FR(cur.getString(cur.getColumnIndex("FName-FR")));
            o.setLName_FR(cur.getString(cur.getColumnIndex("LName-FR")));
            o.setTitle_ES(cur.getString(cur.getColumnIndex("Title-ES")));
            o.setFName_ES(cur.getString(cur.getColumnIndex("FName-ES")));
            o.setLName_ES(cur.getString(cur.getColumnIndex("LName-ES")));
            o.setITIS(cur.getString(cur.getColumnIndex("ITIS")));
            o.setCODE6(cur.getString(cur.getColumnIndex("CODE6")));
            o.setConservationText(cur.getString(cur.getColumnIndex("ConservationText")));
            o.setArtist(cur.getString(cur.getColumnIndex("Artist")));
            o.setLatinName(cur.getString(cur.getColumnIndex("LatinName")));
            o.setGeneral(cur.getString(cur.getColumnIndex("General")));
            // FullFamilyName is the alias for GeneralObject2.Family, the text family name, which
            // is kept apart from the numeric FamilyID.
            o.setFullFamilyName(cur.getString(cur.getColumnIndex("FullFamilyName")));
        }
        // The cursor is closed before its database; both close on every path that reaches here.
        cur.close();
        database.close();
        return o;
    }

    /*select that uses a join*/
    @Override
    public List<Object> getObjects(int sort, String extension) {
        // Returns every object joined to its Family and GeneralObject2 rows, with a computed
        // display title and an order chosen by sort. The extension is spliced into quoted column
        // names, so an empty extension reads FName and LName and a suffix such as "-FR" reads
        // FName-FR and LName-FR. SQLite matches identifiers case-insensitively, which lets "LNAME"
        // and "FNAME" refer to the LName and FName columns.
        Log.d("DBPath", this.path);
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        List<Object> list = new ArrayList<Object>();
        String qry = "";

        // Codes used here: 1 sorts by the first-last title, 2 by the last-first title, 3 by family
        // group name and 4 by family priority and then the object's own Sort value.
        switch (sort) {
            case 1: // alpha
                // Builds Sorted as first name, a space, then the last name unless it equals the
                // first name. With extension "-FR", "Grand" and "Duc" give "Grand Duc", while
                // "Merle" and "Merle" give "Merle " with a trailing space. When either name is
                // NULL, neither WHEN matches, the CASE yields NULL and the whole concatenation
                // becomes NULL.
                qry = "SELECT \"FName" + extension + "\" || ' ' || CASE \n" +
                        "WHEN \"LNAME" + extension + "\"  = \"FNAME" +  extension + "\" THEN ''\n" +
                        "WHEN \"LNAME" + extension + "\" <> \"FNAME" +  extension + "\" THEN \"LNAME" + extension + "\"\n" +
                        "END AS Sorted,*, GeneralObject2.Family as FullFamilyName  FROM Objects a1\n" +
                        "INNER JOIN Family a2 ON a1.Family = a2.FamilyID\n" +
                        "INNER JOIN GeneralObject2 ON a1.ID = GeneralObject2.ObjectID\n" +
                        "ORDER BY Sorted";
                break;
            case 2: // last name
                // Last-name-first form: "Duc" and "Grand" give "Duc, Grand", and equal names give
                // just "Merle". The "|| '' ||" adds nothing, so the comma only appears through the
                // second WHEN.
                qry = "SELECT \"LNAME" + extension + "\" || '' || CASE\n" +
                        "WHEN \"LNAME" + extension + "\"  = \"FNAME" +  extension + "\" THEN ''\n" +
                        "WHEN \"LNAME" + extension + "\" <> \"FNAME" +  extension + "\" THEN ', ' || \"FNAME" + extension + "\"\n" +
                        "END AS Sorted,*, GeneralObject2.Family as FullFamilyName \n" +
                        "FROM Objects a1\n" +
                        "INNER JOIN Family a2 ON a1.Family = a2.FamilyID\n" +
                        "INNER JOIN GeneralObject2 ON a1.ID = GeneralObject2.ObjectID\n" +
                        "ORDER BY Sorted";
                break;
            // Uses the same title expression as case 1 but orders by the family's group name. No
            // second sort key is given, so the order of objects within one group is left to
            // SQLite.
            case 3: // common family
                qry = "SELECT \"FName" + extension + "\" || ' ' || CASE \n" +
                        "WHEN \"LNAME" + extension + "\"  = \"FNAME" +  extension + "\" THEN ''\n" +
                        "WHEN \"LNAME" + extension + "\" <> \"FNAME" +  extension + "\" THEN \"LNAME" + extension + "\"\n" +
                        "END AS Sorted,*, GeneralObject2.Family as FullFamilyName  FROM Objects a1\n" +
                        "INNER JOIN Family a2 ON a1.Family = a2.FamilyID\n" +
                        "INNER JOIN GeneralObject2 ON a1.ID = GeneralObject2.ObjectID\n" +
                        "ORDER BY a2.FamilyGroupName";
                break;
            // Orders first by the family's Priority and then by the object's Sort column, which
            // places objects in the stored sequence inside each family.
            case 4: // taxon
                qry = "SELECT \"FName" + extension + "\" || ' ' || CASE \n" +
                        "WHEN \"LNAME" + extension + "\"  = \"FNAME" +  extension + "\" THEN ''\n" +
                        "WHEN \"LNAME" + extension + "\" <> \"FNAME" +  extension + "\" THEN \"LNAME" + extension + "\"\n" +
                        "END as Sorted,*, GeneralObject2.Family as FullFamilyName FROM Objects a1\n" +
                        "INNER JOIN Family a2 ON a1.Family = a2.FamilyID\n" +
                        "INNER JOIN GeneralObject2 ON a1.ID = GeneralObject2.ObjectID\n" +
                        "ORDER BY a2.Priority,a1.Sort";
                break;
        }

        // No placeholders remain in any of the four queries, so the argument array is null.
        Cursor cur = database.rawQuery(qry, null);

        while (cur.moveToNext()) {
            Object o = new Object();
            o.setBandCode(cur.getString(cur.getColumnIndex("BandingCode")));
            o.setId(cur.getInt(cur.getColumnIndex("ID")));
            // The title comes from the computed Sorted column rather than the Title column, so
            // what is shown follows both the chosen language extension and the name order of the
            // sort.
            o.setTitle(cur.getString(cur.getColumnIndex("Sorted")));
            o.setSort(cur.getInt(cur.getColumnIndex("Sort")));
            // This query does not alias Objects.Family, so FamilyID is the Family table's own
            // column from SELECT *. The join condition a1.Family = a2.FamilyID makes both values
            // equal anyway.
            o.setFamily(cur.getInt(cur.getColumnIndex("FamilyID")));
            // The family group name has its surrounding whitespace trimmed before it is stored.
            o.setFamilyName(cur.getString(cur.getColumnIndex("FamilyGroupName")).trim());
            // The base first and last names are stored whatever the extension, next to the
            // separate FR and ES fields, so the model always holds all three languages.
            o.setFName(cur.getString(cur.getColumnIndex("FName")));
            o.setLName(cur.getString(cur.getColumnIndex("LName")));
            o.setTitle_FR(cur.getString(cur.getColumnIndex("Title-FR")));
            o.setFName_FR(cur.getString(cur.getColumnIndex("FName-FR")));
            o.setLName_FR(cur.getString(cur.getColumnIndex("LName-FR")));
            o.setTitle_ES(cur.getString(cur.getColumnIndex("Title-ES")));
            o.setFName_ES(cur.getString(cur.getColumnIndex("FName-ES")));
            o.setLName_ES(cur.getString(cur.getColumnIndex("LName-ES")));
            o.setITIS(cur.getString(cur.getColumnIndex("ITIS")));
            o.setCODE6(cur.getString(cur.getColumnIndex("CODE6")));
            o.setConservationText(cur.getString(cur.getColumnIndex("ConservationText")));
            o.setArtist(cur.getString(cur.getColumnIndex("Artist")));
            o.setLatinName(cur.getString(cur.getColumnIndex("LatinName")));
            // The alias keeps the text family name from GeneralObject2 apart from Family-table
            // columns that SELECT * also brings in.
            o.setFullFamilyName(cur.getString(cur.getColumnIndex("FullFamilyName")));
            o.setGeneral(cur.getString(cur.getColumnIndex("General")));
            list.add(o);
        }
        cur.close();
        database.close();

        return list;
    }

    @Override
    public List<Integer> getObjectIds() {
        // Returns the id of every row in Objects. There is no ORDER BY, so the order is whatever
        // SQLite returns.
        Log.d("DBPath", this.path);
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        List<Integer> ret = new ArrayList<Integer>();
        String qry = "SELECT Objects.ID FROM Objects";
        Cursor cur = database.rawQuery(qry, null);

        while(cur.moveToNext()) {
            ret.add(cur.getInt(cur.getColumnIndex("ID")));
        }

        cur.close();
        database.close();

        return ret;
    }

    @Override
    public List<Attribute> getAttributes() {
        // Passes -1, the sentinel that getAttributesForGroup treats as "no group filter", so every
        // attribute is returned in priority order.
        return getAttributesForGroup(-1);
    }

    /**
     * Lists attributes ordered by Priority. A groupId of -1 returns every attribute, and any other
     * value keeps only the attributes linked to that group through AttributeGroups. getGroups also
     * calls this method once per group.
     */
    public List<Attribute> getAttributesForGroup(int groupId) {
        SQLiteDatabase database = null;

        // An open failure is caught here and its message is only printed to standard error,
        // leaving database null.
        try {
            database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public Cursor newCursor(SQLiteDatabase db,
                                        SQLiteCursorDriver masterQuery, String editTable,
                                        SQLiteQuery query) {
                    return new SQLiteCursor(masterQuery, editTable, query);
                }
            }, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        List<Attribute> list = new ArrayList<Attribute>();
        Cursor cur;

        if (groupId != -1) {
            // Implicit join through the WHERE clause. AttributeGroups.GroupId is selected so that
            // each row carries the group it was matched under.
            cur  = database.rawQuery("SELECT attributes.*, AttributeGroups.GroupId FROM Attributes, AttributeGroups " +
                    "WHERE Attributes.ID=AttributeGroups.AttributeId " +
                    "AND AttributeGroups.GroupId = ? " +
                    "ORDER BY Attributes.Priority", new String[]{Integer.toString(groupId)});
        } else {
            cur = database.rawQuery("select * from attributes ORDER BY Attributes.Priority", null);
        }
        // On an empty result the column lookups are skipped and the list comes back empty.
        // Otherwise each index is resolved once, before the loop, instead of once per row.
        if (cur.getCount() > 0) {
            int idColumnIdx = cur.getColumnIndex("ID");
            int titleColumnIdx = cur.getColumnIndex("Title");
            int dataTypeColumnIdx = cur.getColumnIndex("DataType");
            int priorityColumnIdx = cur.getColumnIndex("Priority");
            int groupIdColumnIdx = cur.getColumnIndex("GroupId");
            int howToUseIdx = cur.getColumnIndex("HowToUse");
            int inAppKeyIdx = cur.getColumnIndex("InAppKey");
            while(cur.moveToNext()) {
                Attribute a = new Attribute();
                a.setId(cur.getInt(idColumnIdx));
                a.setTitle(cur.getString(titleColumnIdx));
                a.setDataType(cur.getInt(dataTypeColumnIdx));
                a.setPriority(cur.getInt(priorityColumnIdx));
                a.setGroupId(cur.getInt(groupIdColumnIdx));
                // InAppKey and HowToUse are optional columns, and an index of -1 means this
                // database has no such column. A missing InAppKey is stored as null, while a
                // missing HowToUse leaves the attribute's default value unchanged.
                if (inAppKeyIdx != -1)
                    a.setInAppKey(cur.getString(inAppKeyIdx));
                else
                    a.setInAppKey(null);
                if (howToUseIdx != -1) {
                    a.setHowToUse(cur.getString(howToUseIdx));
                }
                list.add(a);
            }
        }
        cur.close();
        database.close();

        return list;
    }

    /**
     * Reports whether a table with the given name appears in sqlite_master. It opens and closes
     * its own read-only handle, separate from any handle the caller already holds.
     */
    private boolean isTableExists(String tableName) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        // The name is placed inside a quoted SQL literal rather than bound. The only caller shown
        // passes the constant "AttributeValueOrder".
        Cursor cursor = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
        // Each return path closes the database. The cursor is closed before both the true and the
        // false return.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                database.close();
                return true;
            }
            cursor.close();
        }
        database.close();
        return false;
    }

    @Override
    public List<Value> getValues(Attribute a) {
        // Lists the distinct values that any object has been assigned for attribute a. The value
        // table is picked by a.getDataType(): 1 uses TextValues, 2 ImageValues, 3 SoundValues and
        // 4 NumberValues. Each row becomes a value of the matching subclass.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);
        List<Value> list = new ArrayList<Value>();

        String qry = "";
        // Whether AttributeValueOrder exists decides between queries that follow an explicit order
        // and plain queries. The check opens a second handle while this one stays open.
        boolean tableExists = isTableExists("AttributeValueOrder");
        if (tableExists) {
            switch (a.getDataType()) {
                case 1:
                    // The LEFT JOIN keeps values that have no AttributeValueOrder row, and their
                    // [Order] is NULL. SQLite sorts NULL before any number in ascending order, so
                    // values A with order 2, B with order 1 and C with none come out as C, B, A.
                    // Ties and NULLs fall back to Description. The brackets quote Order because it
                    // is an SQL keyword.
                    qry = "SELECT DISTINCT \n" +
                            "    TextValues.ID, TextValues.Description, \n" +
                            "    AttributeValueOrder.[Order] AS [Order]\n" +
                            "FROM TextValues INNER JOIN\n" +
                            "    ObjectAttributeValueAssignments ON TextValues.ID = ObjectAttributeValueAssignments.Value LEFT JOIN\n" +
                            "    AttributeValueOrder ON ObjectAttributeValueAssignments.Value = AttributeValueOrder.ValueId AND \n" +
                            "    ObjectAttributeValueAssignments.Attribute = AttributeValueOrder.AttributeId\n" +
                            "WHERE (ObjectAttributeValueAssignments.Attribute = ?)\n" +
                            "ORDER BY [Order], Description";
                    break;
                case 2:
                    qry = "SELECT DISTINCT \n" +
                            "    ImageValues.ID, ImageValues.Description, \n" +
                            "    AttributeValueOrder.[Order] AS [Order]\n" +
                            "FROM ImageValues INNER JOIN\n" +
                            "    ObjectAttributeValueAssignments ON ImageValues.ID = ObjectAttributeValueAssignments.Value LEFT JOIN\n" +
                            "    AttributeValueOrder ON ObjectAttributeValueAssignments.Value = AttributeValueOrder.ValueId AND \n" +
                            "    ObjectAttributeValueAssignments.Attribute = AttributeValueOrder.AttributeId\n" +
                            "WHERE (ObjectAttributeValueAssignments.Attribute = ?)\n" +
                            "ORDER BY [Order], Description";
                    break;
                case 3:
                    qry = "SELECT DISTINCT \n" +
                            "    SoundValues.ID, SoundValues.Description, \n" +
                            "    AttributeValueOrder.[Order] AS [Order]\n" +
                            "FROM SoundValues INNER JOIN\n" +
                            "    ObjectAttributeValueAssignments ON SoundValues.ID = ObjectAttributeValueAssignments.Value LEFT JOIN\n" +
                            "    AttributeValueOrder ON ObjectAttributeValueAssignments.Value = AttributeValueOrder.ValueId AND \n" +
                            "    ObjectAttributeValueAssignments.Attribute = AttributeValueOrder.AttributeId\n" +
                            "WHERE (ObjectAttributeValueAssignments.Attribute = ?)\n" +
                            "ORDER BY [Order], Description";
                    break;
                case 4:
                    // Number values have no Description to sort by, so ties on [Order] are broken
                    // by MinValue. NumberValues.* is selected so that both MinValue and MaxValue
                    // reach the loop below.
                    qry = "SELECT DISTINCT \n" +
                            "    NumberValues.*, \n" +
                            "    AttributeValueOrder.[Order] AS [Order]\n" +
                            "FROM NumberValues INNER JOIN\n" +
                            "    ObjectAttributeValueAssignments ON NumberValues.ID = ObjectAttributeValueAssignments.Value LEFT JOIN\n" +
                            "    AttributeValueOrder ON ObjectAttributeValueAssignments.Value = AttributeValueOrder.ValueId AND \n" +
                            "    ObjectAttributeValueAssignments.Attribute = AttributeValueOrder.AttributeId\n" +
                            "WHERE (ObjectAttributeValueAssignments.Attribute = ?)\n" +
                            "ORDER BY [Order], MinValue";
                    break;
            }
        } else {
            // Fallback for databases without the ordering table. These queries have no ORDER BY,
            // so values come back in whatever order SQLite returns them.
            switch(a.getDataType()) {
                case 1:
                    qry = "select distinct TextValues.* from TextValues inner join ObjectAttributeValueAssignments on TextValues.ID = ObjectAttributeValueAssignments.Value where ObjectAttributeValueAssignments.Attribute = ?";
                    break;
                case 2:
                    qry = "select distinct ImageValues.* from ImageValues inner join ObjectAttributeValueAssignments on ImageValues.ID = ObjectAttributeValueAssignments.Value where ObjectAttributeValueAssignments.Attribute = ?";
                    break;
                case 3:
                    qry = "select distinct SoundValues.* from SoundValues inner join ObjectAttributeValueAssignments on SoundValues.ID = ObjectAttributeValueAssignments.Value where ObjectAttributeValueAssignments.Attribute = ?";
                    break;
                case 4:
                    qry = "select distinct NumberValues.* from NumberValues inner join ObjectAttributeValueAssignments on NumberValues.ID = ObjectAttributeValueAssignments.Value where ObjectAttributeValueAssignments.Attribute = ?";
                    break;
            }
        }
        Log.d("SampleCode", "hmmm");
        Log.d("SampleCode", "id" + a.getId());
        Log.d("SampleCode", "datatype:" + a.getDataType());
        Log.d("SampleCode", qry);

        // Every query form has exactly one placeholder, the attribute id.
        Cursor cur  = database.rawQuery(qry, new String[]{Integer.toString(a.getId())});


        while(cur.moveToNext()) {
            // FactoryCreate picks the subclass from the same type code that chose the query, so
            // the cast below lines up with the NumberValues columns.
            Value v = this.FactoryCreate(a);
            v.setId(cur.getInt(cur.getColumnIndex("ID")));
            // Number values carry a range instead of a description. Each bound is parsed from the
            // column's text form into a BigDecimal, so "12.5" becomes exactly 12.5 with no binary
            // rounding.
            if (a.getDataType() == DataType.Number.getValue()) {
                NumberValue nv = (NumberValue) v;
                nv.setMax(new BigDecimal(cur.getString(cur.getColumnIndex("MaxValue"))));
                nv.setMin(new BigDecimal(cur.getString(cur.getColumnIndex("MinValue"))));
            } else {
                v.setDescription(cur.getString(cur.getColumnIndex("Description")));
            }
            list.add(v);
        }
        cur.close();
        database.close();

        return list;
    }

    /**
     * Maps type codes 1 to 4 to TextValue, ImageValue, SoundValue and NumberValue. Any other code
     * leaves v null.
     */
    private Value FactoryCreate(Attribute a) {
        Value v = null;
        switch(a.getDataType()) {
            case 1:
                v = new TextValue();
                break;
            case 2:
                v = new ImageValue();
                break;
            case 3:
                v = new SoundValue();
                break;
            case 4:
                v = new NumberValue();
                break;
        }
        return v;
    }

    @Override
    public List<Object> getObjects(int attributeId, int valueId) {
        // Loads the full rows of objects that were assigned valueId for attributeId. The query has
        // no DISTINCT, so an object with two identical assignment rows appears twice. There is no
        // ORDER BY either.
        List<Object> list = new ArrayList<Object>();

        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        // Objects.* supplies ID, Title and the name columns. GeneralObject2 contributes only
        // General and the FullFamilyName alias, which keeps its ObjectID out of the result, and
        // FamilyID is aliased from Objects.Family as in getObject.
        String qry = "SELECT Objects.*, GeneralObject2.General, Objects.Family as FamilyID, GeneralObject2.Family as FullFamilyName\n" +
                "  FROM Objects\n" +
                "  inner join ObjectAttributeValueAssignments on objects.ID = ObjectAttributeValueAssignments.Object\n" +
                "  inner join GeneralObject2 on objects.ID = GeneralObject2.ObjectID\n" +
                "  where ObjectAttributeValueAssignments.Value = ? and\n" +
                "  ObjectAttributeValueAssignments.Attribute = ?";

        // The arguments follow the placeholder order in the WHERE clause, value id first and
        // attribute id second.
        Cursor cur  = database.rawQuery(qry, new String[]{Integer.toString(valueId), Integer.toString(attributeId)});
        while(cur.moveToNext()) {
            Object o = new Object();
            o.setBandCode(cur.getString(cur.getColumnIndex("BandingCode")));
            o.setId(cur.getInt(cur.getColumnIndex("ID")));
            o.setTitle(cur.getString(cur.getColumnIndex("Title")));
            o.setSort(cur.getInt(cur.getColumnIndex("Sort")));
            o.setFamily(cur.getInt(cur.getColumnIndex("FamilyID")));
            o.setFName(cur.getString(cur.getColumnIndex("FName")));
            o.setLName(cur.getString(cur.getColumnIndex("LName")));
            o.setTitle_FR(cur.getString(cur.getColumnIndex("Title-FR")));
            o.setFName_FR(cur.getString(cur.getColumnIndex("FName-FR")));
            o.setLName_FR(cur.getString(cur.getColumnIndex("LName-FR")));
            o.setTitle_ES(cur.getString(cur.getColumnIndex("Title-ES")));
            o.setFName_ES(cur.getString(cur.getColumnIndex("FName-ES")));
            o.setLName_ES(cur.getString(cur.getColumnIndex("LName-ES")));
            o.setITIS(cur.getString(cur.getColumnIndex("ITIS")));
            o.setCODE6(cur.getString(cur.getColumnIndex("CODE6")));
            o.setConservationText(cur.getString(cur.getColumnIndex("ConservationText")));
            o.setArtist(cur.getString(cur.getColumnIndex("Artist")));
            o.setLatinName(cur.getString(cur.getColumnIndex("LatinName")));
            o.setFullFamilyName(cur.getString(cur.getColumnIndex("FullFamilyName")));
            o.setGeneral(cur.getString(cur.getColumnIndex("General")));
            list.add(o);
        }
        cur.close();
        database.close();



        return list;
    }

    @Override
    public List<Integer> getObjects(int attributeId, List<Integer> valueIds) {
        // Returns the distinct ids of objects that have any of the listed values for one
        // attribute, so several values of the same attribute act as alternatives. The inner join
        // on GeneralObject2 also drops objects that have no GeneralObject2 row.
        List<Integer> ret = new ArrayList<Integer>();

        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        // The value ids are written straight into the SQL: [3, 7] becomes "in ( 3,7 )" through
        // each Integer's toString, while the attribute id stays a bound parameter.
        String qry = "SELECT distinct Objects.ID\n" +
                "  FROM Objects\n" +
                "  inner join ObjectAttributeValueAssignments on objects.ID = ObjectAttributeValueAssignments.Object\n" +
                "  inner join GeneralObject2 on objects.ID = GeneralObject2.ObjectID\n" +
                "  where ObjectAttributeValueAssignments.Value in ( " + TextUtils.join(",", valueIds) + " ) and\n" +
                "  ObjectAttributeValueAssignments.Attribute = ?";

        Log.d("SqliteDataRepository", qry);
        Log.d("SqliteDataRepository", "AtttributeID: " + attributeId);
        Log.d("SqliteDataRepository", TextUtils.join(",", valueIds));
        Cursor cur  = database.rawQuery(qry, new String[]{ Integer.toString(attributeId) });
        while(cur.moveToNext()) {
            ret.add(cur.getInt(cur.getColumnIndex("ID")));
        }
        cur.close();
        database.close();

        Log.d("SqliteDataRepository", "Matched objects " + ret.size());
        return ret;
    }

    /* filters the object list to the given subset of object ids */
    @Override
    public List<Object> getObjects(List<Integer> objectIds, int sortOrder, String extension) {
        // Loads full rows for a given set of object ids using the same four sort forms, title
        // expression and column mapping as getObjects(int, String). Each query only adds a WHERE
        // a1.ID in (...) clause before its ORDER BY.
        Log.d("DBPath", this.path);
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        List<Object> list = new ArrayList<Object>();
        String qry = "";
        // The ids are joined with commas, so [4, 9, 15] becomes "4,9,15" inside the IN list.
        String objectIdList = TextUtils.join(",", objectIds);

        switch (sortOrder) {
            case 1: // alpha
                // The closing parenthesis of the IN list is followed directly by ORDER with no
                // space. This parses because ")" ends a token, but text appended after the list
                // must keep a separator of its own.
                qry = "SELECT \"FName" + extension + "\" || ' ' || CASE \n" +
                        "WHEN \"LNAME" + extension + "\"  = \"FNAME" + extension + "\" THEN ''\n" +
                        "WHEN \"LNAME" + extension + "\" <> \"FNAME" + extension + "\" THEN \"LNAME" + extension + "\"\n" +
                        "END AS Sorted,*, GeneralObject2.Family as FullFamilyName  FROM Objects a1\n" +
                        "INNER JOIN Family a2 ON a1.Family = a2.FamilyID\n" +
                        "INNER JOIN GeneralObject2 ON a1.ID = GeneralObject2.ObjectID\n" +
                        " WHERE a1.ID in ( " + objectIdList + " )" +
                        "ORDER BY Sorted";
                break;
            case 2: // last name
                qry = "SELECT \"LNAME" + extension + "\" || '' || CASE\n" +
                        "WHEN \"LNAME" + extension + "\"  = \"FNAME" + extension + "\" THEN ''\n" +
                        "WHEN \"LNAME" + extension + "\" <> \"FNAME" + extension + "\" THEN ', ' || \"FNAME" + extension + "\"\n" +
                        "END AS Sorted,*, GeneralObject2.Family as FullFamilyName \n" +
                        "FROM Objects a1\n" +
                        "INNER JOIN Family a2 ON a1.Family = a2.FamilyID\n" +
                        "INNER JOIN GeneralObject2 ON a1.ID = GeneralObject2.ObjectID\n" +
                        " WHERE a1.ID in ( " + objectIdList + " )" +
                        "ORDER BY Sorted";
                break;
            case 3: // common family
                qry = "SELECT \"FName" + extension + "\" || ' ' || CASE \n" +
                        "WHEN \"LNAME" + extension + "\"  = \"FNAME" + extension + "\" THEN ''\n" +
                        "WHEN \"LNAME" + extension + "\" <> \"FNAME" + extension + "\" THEN \"LNAME" + extension + "\"\n" +
                        "END AS Sorted,*, GeneralObject2.Family as FullFamilyName  FROM Objects a1\n" +
                        "INNER JOIN Family a2 ON a1.Family = a2.FamilyID\n" +
                        "INNER JOIN GeneralObject2 ON a1.ID = GeneralObject2.ObjectID\n" +
                        "  WHERE a1.ID in ( " + objectIdList + " )" +
                        "ORDER BY a2.FamilyGroupName";
                break;
            case 4: // taxon
                qry = "SELECT \"FName" + extension + "\" || ' ' || CASE \n" +
                        "WHEN \"LNAME" + extension + "\"  = \"FNAME" + extension + "\" THEN ''\n" +
                        "WHEN \"LNAME" + extension + "\" <> \"FNAME" + extension + "\" THEN \"LNAME" + extension + "\"\n" +
                        "END as Sorted,*, GeneralObject2.Family as FullFamilyName FROM Objects a1\n" +
                        "INNER JOIN Family a2 ON a1.Family = a2.FamilyID\n" +
                        "INNER JOIN GeneralObject2 ON a1.ID = GeneralObject2.ObjectID\n" +
                        " WHERE a1.ID in ( " + objectIdList + " )" +
                        "ORDER BY a2.Priority,a1.Sort";
                break;
        }

        Cursor cur = database.rawQuery(qry, null);

        while (cur.moveToNext()) {
            Object o = new Object();
            o.setBandCode(cur.getString(cur.getColumnIndex("BandingCode")));
            o.setId(cur.getInt(cur.getColumnIndex("ID")));
            o.setTitle(cur.getString(cur.getColumnIndex("Sorted")));
            o.setSort(cur.getInt(cur.getColumnIndex("Sort")));
            o.setFamily(cur.getInt(cur.getColumnIndex("FamilyID")));
            // The same trimmed family group name as in the unfiltered listing, so both listings
            // give the model identical values.
            o.setFamilyName(cur.getString(cur.getColumnIndex("FamilyGroupName")).trim());
            o.setFName(cur.getString(cur.getColumnIndex("FName")));
            o.setLName(cur.getString(cur.getColumnIndex("LName")));
            o.setTitle_FR(cur.getString(cur.getColumnIndex("Title-FR")));
            o.setFName_FR(cur.getString(cur.getColumnIndex("FName-FR")));
            o.setLName_FR(cur.getString(cur.getColumnIndex("LName-FR")));
            o.setTitle_ES(cur.getString(cur.getColumnIndex("Title-ES")));
            o.setFName_ES(cur.getString(cur.getColumnIndex("FName-ES")));
            o.setLName_ES(cur.getString(cur.getColumnIndex("LName-ES")));
            o.setITIS(cur.getString(cur.getColumnIndex("ITIS")));
            o.setCODE6(cur.getString(cur.getColumnIndex("CODE6")));
            o.setConservationText(cur.getString(cur.getColumnIndex("ConservationText")));
            o.setArtist(cur.getString(cur.getColumnIndex("Artist")));
            o.setLatinName(cur.getString(cur.getColumnIndex("LatinName")));
            o.setFullFamilyName(cur.getString(cur.getColumnIndex("FullFamilyName")));
            o.setGeneral(cur.getString(cur.getColumnIndex("General")));
            list.add(o);
        }
        cur.close();
        database.close();

        Log.d("SqliteDataRepository", "Matched objects " + list.size());

        return list;
    }

    @Override
    public List<Integer> getObjects(int attributeId, BigDecimal min, BigDecimal max) {
        // Returns ids of objects whose number value for the attribute has MinValue or MaxValue
        // inside [min, max]; BETWEEN includes both ends. With min 10 and max 20, a range of 15 to
        // 30 matches through MinValue and 5 to 12 matches through MaxValue, but 5 to 30 does not
        // match because neither end falls inside. Without DISTINCT, an object is listed once per
        // matching row.
        List<Integer> idx = new ArrayList<Integer>();

        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        // Joining Attributes and requiring DataType = 4 limits the match to number attributes, in
        // line with the NumberValues join.
        String qry = "SELECT Objects.ID\n" +
                "  FROM Objects\n" +
                "  inner join ObjectAttributeValueAssignments on objects.ID = ObjectAttributeValueAssignments.Object\n" +
                "  inner join NumberValues on ObjectAttributeValueAssignments.Value = NumberValues.ID\n" +
                "  inner join Attributes on ObjectAttributeValueAssignments.Attribute = Attributes.ID\n" +
                "  inner join GeneralObject2 on objects.ID = GeneralObject2.ObjectID\n" +
                "  where \n" +
                "  Attributes.DataType = 4 and\n" +
                "  ( (NumberValues.MinValue between ? and ?) OR \n" +
                "  (NumberValues.MaxValue between ? and ?) ) and \n" +
                "  ObjectAttributeValueAssignments.Attribute = ?";

        // The five arguments fill the placeholders in order: min and max for the MinValue test,
        // min and max again for the MaxValue test, then the attribute id. All are passed as
        // strings.
        Cursor cur = database.rawQuery(qry, new String[] { min.toString(), max.toString(), min.toString(), max.toString(), Integer.toString(attributeId) });

        while(cur.moveToNext()) {
            idx.add(cur.getInt(cur.getColumnIndex("ID")));
        }
        cur.close();
        database.close();

        return idx;
    }

    @Override
    public Attribute getAttribute(int id) {
        // Loads one attribute by id. When no row matches it returns a new empty Attribute instead
        // of null, and if several rows match, the last one wins. Unlike the list method, it does
        // not read GroupId or HowToUse.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        Attribute a = new Attribute();
        Cursor cur  = database.rawQuery( "select * from attributes where ID = ?", new String[] { Integer.toString(id) });
        while(cur.moveToNext()){
            a = new Attribute();
            a.setId(cur.getInt(cur.getColumnIndex("ID")));
            a.setTitle(cur.getString(cur.getColumnIndex("Title")));
            a.setDataType(cur.getInt(cur.getColumnIndex("DataType")));
            int inAppIdx = cur.getColumnIndex("InAppKey");
            if (inAppIdx != -1)
                a.setInAppKey(cur.getString(inAppIdx));
            a.setPriority(cur.getInt(cur.getColumnIndex("Priority")));
        }
        cur.close();
        database.close();

        return a;
    }

    @Override
    public General getGeneral(int objectId) {
        // Loads the General details of one object together with FieldMarkMask. Because the join
        // with IdentifyObject2 is an inner join, null is returned when the object lacks either
        // row. Only the first row is read, since this is an if rather than a loop.
        Log.d("APP", path);
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        // joins in the field mark mask for the General object
        Cursor cur = database.rawQuery( "select GeneralObject2.*,IdentifyObject2.FieldMarkMask from GeneralObject2 inner join IdentifyObject2 on IdentifyObject2.ObjectId = GeneralObject2.ObjectId where GeneralObject2.ObjectId = ?", new String[] { Integer.toString(objectId) });
        General g = null;
        if (cur.moveToNext()){
            g = new General();
            g.setObjectId(cur.getInt(cur.getColumnIndex("ObjectID")));
            g.setLatin(cur.getString(cur.getColumnIndex("Latin")));
            // The "Order" and "Family" text columns come from GeneralObject2.*, which is the only
            // table selected with a star here.
            g.setOrder(cur.getString(cur.getColumnIndex("Order")));
            g.setFamily(cur.getString(cur.getColumnIndex("Family")));
            g.setGeneral(cur.getString(cur.getColumnIndex("General")));
            g.setPortrait(cur.getInt(cur.getColumnIndex("Portrait")));
            g.setCall(cur.getInt(cur.getColumnIndex("Call")));
            g.setCallText(cur.getString(cur.getColumnIndex("CallText")));
            g.setLargePortrait(cur.getInt(cur.getColumnIndex("LargePortrait")));
            g.setConservationDescription(cur.getString(cur.getColumnIndex("ConservationDescription")));
            g.setConcervationStatus(cur.getInt(cur.getColumnIndex("ConservationStatus")));
            // FieldMarkMask is the single column taken from IdentifyObject2. It is read as an int.
            g.setFieldMarkMask(cur.getInt(cur.getColumnIndex("FieldMarkMask")));
        }
        cur.close();
        database.close();

        return g;
    }

    @Override
    public List<Illustration> getIllustrations(int objectId) {
        // Lists the illustrations linked to an object through the ObjectsPortraits link table.
        // There is no ORDER BY, so the order is whatever SQLite returns.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        List<Illustration> list = new ArrayList<Illustration>();
        Cursor cur  = database.rawQuery( "select Portraits.* from Portraits inner join ObjectsPortraits on ObjectsPortraits.PortraitID = Portraits.ID where ObjectsPortraits.ObjectID = ?", new String[] { Integer.toString(objectId) });
        while(cur.moveToNext()){
            Illustration i = new Illustration();
            i.setId(cur.getInt(cur.getColumnIndex("ID")));
            i.setDescription(cur.getString(cur.getColumnIndex("Description")));
            i.setX4(cur.getString(cur.getColumnIndex("X4")));
            i.setMetaCreator(cur.getString(cur.getColumnIndex("MetaCreator")));
            i.setMetaHeadline(cur.getString(cur.getColumnIndex("MetaHeadline")));
            i.setMetaWebsite(cur.getString(cur.getColumnIndex("MetaWebsite")));
            i.setMetaDescription(cur.getString(cur.getColumnIndex("MetaDescription")));
            list.add(i);
        }
        cur.close();
        database.close();

        return list;
    }

    @Override
    public List<Photo> getPhotos(int objectId) {
        // Lists an object's photos sorted by MetaHeadline. ValueID is copied as-is, so each photo
        // keeps the attribute value id stored with it.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        List<Photo> list = new ArrayList<Photo>();
        Cursor cur  = database.rawQuery( "SELECT * FROM Photos where ObjectID = ? ORDER BY MetaHeadline", new String[] { Integer.toString(objectId) });
        while(cur.moveToNext()){
            Photo p = new Photo();
            p.setID(cur.getInt(cur.getColumnIndex("ID")));
            p.setObjectID(cur.getInt(cur.getColumnIndex("ObjectID")));
            p.setDescription(cur.getString(cur.getColumnIndex("Description")));
            p.setMetaCreator(cur.getString(cur.getColumnIndex("MetaCreator")));
            p.setMetaHeadline(cur.getString(cur.getColumnIndex("MetaHeadline")));
            p.setValueID(cur.getInt(cur.getColumnIndex("ValueID")));
            p.setMetaWebsite(cur.getString(cur.getColumnIndex("MetaWebsite")));

            list.add(p);
        }
        cur.close();
        database.close();

        return list;
    }

    @Override
    public RangeMap getRangeMap(int objectId) {
        // Returns the range map and range text of one object. A RangeMap is created before the
        // query, so a missing row yields an empty instance rather than null. The inner join needs
        // rows in both RangeMaps and RangeObject2, and the break keeps only the first row.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        RangeMap r = new RangeMap();
        Cursor cur  = database.rawQuery( "SELECT a1.*,a2.RangeAndBreeding FROM RangeMaps a1 INNER JOIN RangeObject2 a2 ON a1.ObjectID = a2.ObjectID WHERE a1.ObjectID = ?", new String[] { Integer.toString(objectId) });
        while(cur.moveToNext()){
            r.setObjectID(cur.getInt(cur.getColumnIndex("ObjectID")));
            r.setRangeMapID(cur.getInt(cur.getColumnIndex("RangeMapID")));
            // The paragraph comes from RangeObject2.RangeAndBreeding, the one column the join adds
            // beyond RangeMaps.
            r.setParagraph(cur.getString(cur.getColumnIndex("RangeAndBreeding")));
            break;
        }
        cur.close();
        database.close();

        return r;
    }

    @Override
    public Identify getIdentify(int objectId) {
        // Builds the Identify details of one object from a single query over IdentifyObject2,
        // ObjectBillShape and BillShapes. Body, head and flight fields are filled from the first
        // row only.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        Identify i = new Identify();
        Body b = new Body();
        Head h = new Head();
        Flight f = new Flight();
        // Both joins to the bill-shape tables are inner joins, so an object with no bill-shape
        // link returns no row at all, not just a missing bill shape.
        Cursor cur  = database.rawQuery( "SELECT a1.BodyIllustration,a1.LengthRange, a1.Weight, a1.Color,a1.Size,a1.Underparts,a1.UpperParts,a1.HeadIllustration,a3.BillShapeName,a1.EyeColor,a1.HeadPattern,a1.CrownColor,a1.ForeheadColor,a1.NapeColor,a1.ThroatColor,a1.FlightIllustration,a1.FlightPattern,a1.WingSpanRange,a1.TailShape,a1.TailPattern,a1.UnderTail,a1.UpperTail,a1.BackPattern,a1.BellyPattern, a1.CereColor FROM IdentifyObject2 a1 INNER JOIN ObjectBillShape a2 on a2.ObjectID = a1.ObjectID INNER JOIN BillShapes a3 on a3.BillShapeID = a2.BillShapeID where a1.ObjectID = ?", new String[] { Integer.toString(objectId) });
        while(cur.moveToNext()){
            b.setColor_primary(cur.getString(cur.getColumnIndex("Color")));
            b.setIllustration(cur.getInt(cur.getColumnIndex("BodyIllustration")));
            b.setLenght_range(cur.getString(cur.getColumnIndex("LengthRange")));
            b.setSize(cur.getString(cur.getColumnIndex("Size")));
            b.setUnderparts(cur.getString(cur.getColumnIndex("Underparts")));
            b.setUpperparts(cur.getString(cur.getColumnIndex("UpperParts")));
            b.setWeight(cur.getString(cur.getColumnIndex("Weight")));
            b.setBack_pattern(cur.getString(cur.getColumnIndex("BackPattern")));
            b.setBelly_pattern(cur.getString(cur.getColumnIndex("BellyPattern")));
            h.setIllustration(cur.getInt(cur.getColumnIndex("HeadIllustration")));
            // The bill shape is stored as its name from BillShapes, not as an id.
            h.setBill_shape(cur.getString(cur.getColumnIndex("BillShapeName")));
            h.setCrown_color(cur.getString(cur.getColumnIndex("CrownColor")));
            h.setEye_color(cur.getString(cur.getColumnIndex("EyeColor")));
            h.setForehead_color(cur.getString(cur.getColumnIndex("ForeheadColor")));
            h.setHead_pattern(cur.getString(cur.getColumnIndex("HeadPattern")));
            h.setNape_color(cur.getString(cur.getColumnIndex("NapeColor")));
            h.setThroat_color(cur.getString(cur.getColumnIndex("ThroatColor")));
            h.setCereColor(cur.getString(cur.getColumnIndex("CereColor")));
            f.setFlight_pattern(cur.getString(cur.getColumnIndex("FlightPattern")));
            f.setIllustration(cur.getInt(cur.getColumnIndex("FlightIllustration")));
            f.setTail_pattern(cur.getString(cur.getColumnIndex("TailPattern")));
            f.setTail_shape(cur.getString(cur.getColumnIndex("TailShape")));
            f.setUnder_tail(cur.getString(cur.getColumnIndex("UnderTail")));
            f.setUpper_tail(cur.getString(cur.getColumnIndex("UpperTail")));
            f.setWingspan_range(cur.getString(cur.getColumnIndex("WingSpanRange")));
            // The object id and the three parts are attached only inside the loop. When no row
            // matches, the returned Identify has none of them set.
            i.setObjectID(objectId);
            i.setBody(b);
            i.setFlight(f);
            i.setHead(h);

            break;
        }
        cur.close();
        database.close();

        return i;
    }

    @Override
    public List<ListenToCalls> getSounds(int objectId) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        List<ListenToCalls> list = new ArrayList<ListenToCalls>();

        // calls with a blank title are skipped
        Cursor cur  = database.rawQuery("SELECT a1.*, a2.CallText, a3.Vocalization FROM ListenToCalls a1\n" +
                "INNER JOIN GeneralObject2 a2 ON a1.ObjectID = a2.ObjectID\n" +
                "INNER JOIN BehaveObject a3 ON a3.ObjectID = a1.ObjectID\n" +
                "WHERE a1.ObjectID = ?  and RTRIM(a1.Title)<>''", new String[] { Integer.toString(objectId) });
        while (cur.moveToNext()) {
            ListenToCalls l = new ListenToCalls();
            l.setObjectID(cur.getInt(cur.getColumnIndex("ObjectID")));
            l.setDescription(cur.getString(cur.getColumnIndex("Description")));
            l.setListenToCallID(cur.getInt(cur.getColumnIndex("ListenToCallID")));
            // The Location column goes to the location abbreviation field, and Recordist goes to
            // setRecorddist.
            l.setLocation_abbr(cur.getString(cur.getColumnIndex("Location")));
            l.setRecorddist(cur.getString(cur.getColumnIndex("Recordist")));
            l.setTitle(cur.getString(cur.getColumnIndex("Title")));
            l.setVocalization(cur.getString(cur.getColumnIndex("Vocalization")));
            l.setCallText(cur.getString(cur.getColumnIndex("CallText")));
            list.add(l);
        }
        cur.close();
        database.close();

        return list;
    }

    @Override
    public List<SimilarSound> getSimilarSounds(int objectId) {
        // Lists the similar-sound entries linked to an object through ObjectSimilarSounds. Only ID
        // and Description are read.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        List<SimilarSound> list = new ArrayList<SimilarSound>();

        Cursor cur  = database.rawQuery("SELECT a2.ID,a2.Description FROM ObjectSimilarSounds a1\n" +
                "INNER JOIN SimilarSounds a2 ON a1.SimilarSoundID = a2.ID\n" +
                "WHERE a1.ObjectID = ?", new String[] { Integer.toString(objectId) });

        while(cur.moveToNext()) {
            SimilarSound s = new SimilarSound();
            s.setDescription(cur.getString(cur.getColumnIndex("Description")));
            s.setID(cur.getInt(cur.getColumnIndex("ID")));
            list.add(s);
        }
        cur.close();
        database.close();

        return list;
    }

    @Override
    public List<IdItObject> getSimilarSpecies(int objectId) {
        // Lists objects related to the given one in either direction of RelatedBirds, ordered by
        // Title. Given rows (5, 8) and (9, 5), object 5 gets 8 and 9. The result uses IdItObject,
        // which is filled with the same columns as the main Object listings.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        List<IdItObject> list = new ArrayList<IdItObject>();

        // The id is bound twice, once for each direction of the relation. The object itself is
        // returned only if RelatedBirds pairs it with itself.
        Cursor cur  = database.rawQuery("SELECT Objects.*, Objects.Family as FamilyID, GeneralObject2.Family as FullFamilyName, GeneralObject2.General FROM Objects JOIN GeneralObject2 on Objects.ID = GeneralObject2.ObjectID WHERE ID in (select Distinct [ID] from Objects where ID in (SELECT Object1 FROM RelatedBirds where Object2 = ?) or ID in(Select Object2 FROM RelatedBirds where Object1 = ?)) ORDER BY Title", new String[] { Integer.toString(objectId), Integer.toString(objectId) });
        while(cur.moveToNext()) {
            IdItObject o = new IdItObject();
            o.setBandCode(cur.getString(cur.getColumnIndex("BandingCode")));
            o.setId(cur.getInt(cur.getColumnIndex("ID")));
            o.setTitle(cur.getString(cur.getColumnIndex("Title")));
            o.setSort(cur.getInt(cur.getColumnIndex("Sort")));
            o.setFamily(cur.getInt(cur.getColumnIndex("FamilyID")));
            o.setFName(cur.getString(cur.getColumnIndex("FName")));
            o.setLName(cur.getString(cur.getColumnIndex("LName")));
            o.setTitle_FR(cur.getString(cur.getColumnIndex("Title-FR")));
            o.setFName_FR(cur.getString(cur.getColumnIndex("FName-FR")));
            o.setLName_FR(cur.getString(cur.getColumnIndex("LName-FR")));
            o.setTitle_ES(cur.getString(cur.getColumnIndex("Title-ES")));
            o.setFName_ES(cur.getString(cur.getColumnIndex("FName-ES")));
            o.setLName_ES(cur.getString(cur.getColumnIndex("LName-ES")));
            o.setITIS(cur.getString(cur.getColumnIndex("ITIS")));
            o.setCODE6(cur.getString(cur.getColumnIndex("CODE6")));
            o.setConservationText(cur.getString(cur.getColumnIndex("ConservationText")));
            o.setArtist(cur.getString(cur.getColumnIndex("Artist")));
            o.setLatinName(cur.getString(cur.getColumnIndex("LatinName")));
            o.setFullFamilyName(cur.getString(cur.getColumnIndex("FullFamilyName")));
            o.setGeneral(cur.getString(cur.getColumnIndex("General")));
            list.add(o);
        }
        cur.close();
        database.close();

        return list;
    }

    @Override
    public Family getFamily(int familyId) {
        // Loads one family by id. On a miss it returns a fresh Family rather than null, and the
        // break keeps only the first row.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        Family f = new Family();
        Cursor cur = database.rawQuery("SELECT * FROM Family WHERE FamilyID = ?", new String[] { Integer.toString(familyId) });
        while(cur.moveToNext()) {
            // The group name is trimmed, matching the object listings, so family names compare
            // equal across both sources.
            f.setFamilyGroupName(cur.getString(cur.getColumnIndex("FamilyGroupName")).trim());
            f.setFamilyGroupName_ES(cur.getString(cur.getColumnIndex("FamilyGroupName-ES")));
            f.setFamilyGroupName_FR(cur.getString(cur.getColumnIndex("FamilyGroupName-FR")));
            f.setFamilyID(cur.getInt(cur.getColumnIndex("FamilyID")));
            f.setFamilyLatin(cur.getString(cur.getColumnIndex("FamilyLatin")));
            f.setFamilyName(cur.getString(cur.getColumnIndex("FamilyName")));
            f.setPriority(cur.getInt(cur.getColumnIndex("Priority")));
            break;
        }
        cur.close();
        database.close();

        return f;
    }

    @Override
    public List<Family> getFamilies() {
        // Returns every Family row mapped the same way as getFamily. There is no ORDER BY, so
        // callers that need an order must sort.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        List<Family> list = new ArrayList<Family>();
        Cursor cur = database.rawQuery("SELECT * FROM Family", null);
        while(cur.moveToNext()) {
            Family f = new Family();
            f.setFamilyGroupName(cur.getString(cur.getColumnIndex("FamilyGroupName")).trim());
            f.setFamilyGroupName_ES(cur.getString(cur.getColumnIndex("FamilyGroupName-ES")));
            f.setFamilyGroupName_FR(cur.getString(cur.getColumnIndex("FamilyGroupName-FR")));
            f.setFamilyID(cur.getInt(cur.getColumnIndex("FamilyID")));
            f.setFamilyLatin(cur.getString(cur.getColumnIndex("FamilyLatin")));
            f.setFamilyName(cur.getString(cur.getColumnIndex("FamilyName")));
            f.setPriority(cur.getInt(cur.getColumnIndex("Priority")));
            list.add(f);
        }
        cur.close();
        database.close();

        return list;
    }

    @Override
    public List<InterestingFacts> getFacts(int objectId) {
        // Collects the fact texts of one object. Only the Text column is read, so each
        // InterestingFacts carries only its text.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        List<InterestingFacts> list = new ArrayList<InterestingFacts>();
        Cursor cur = database.rawQuery("SELECT * FROM InterestingFacts WHERE ObjectID = ?", new String[] { Integer.toString(objectId) });
        while(cur.moveToNext()) {
            InterestingFacts f = new InterestingFacts();
            f.setText(cur.getString(cur.getColumnIndex("Text")));
            list.add(f);
        }
        cur.close();
        database.close();

        return list;
    }

    @Override
    public BehaveObject getBehaveObject(int objectId) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        BehaveObject b = new BehaveObject();
        Cursor cur  = database.rawQuery( "SELECT * FROM BehaveObject WHERE ObjectID = ?", new String[] { Integer.toString(objectId) });
        while(cur.moveToNext()) {
            // BreedingAndNesting and Migration are trimmed, while the other text fields are stored
            // as read.
            b.setBreedingAndNesting(cur.getString(cur.getColumnIndex("BreedingAndNesting")).trim());
            b.setBreedingLocation(cur.getString(cur.getColumnIndex("BreedingLocation")));
            b.setBreedingType(cur.getString(cur.getColumnIndex("BreedingType")));
            b.setEggColor(cur.getString(cur.getColumnIndex("EggColor")));
            b.setEggIncubator(cur.getString(cur.getColumnIndex("EggIncubator")));
            b.setForagingAndFeeding(cur.getString(cur.getColumnIndex("ForagingAndFeeding")));
            b.setMigration(cur.getString(cur.getColumnIndex("Migration")).trim());
            b.setNestMaterial(cur.getString(cur.getColumnIndex("NestMaterial")));
            b.setNumberOfEggs(cur.getString(cur.getColumnIndex("NumberOfEggs")));
            b.setOverview(cur.getString(cur.getColumnIndex("Overview")));
            b.setRangeAndHabitat(cur.getString(cur.getColumnIndex("RangeAndHabitat")));
            b.setReadilyEats(cur.getString(cur.getColumnIndex("ReadilyEats")));
            b.setSimilarSpecies(cur.getString(cur.getColumnIndex("SimilarSpecies")));
            b.setVocalization(cur.getString(cur.getColumnIndex("Vocalization")));
            b.setIncubationDays(cur.getString(cur.getColumnIndex("IncubationDays")));
            // the TimeOfDayNotes column may be missing in older databases
            if(cur.getColumnIndex("TimeOfDayNotes")>=0){
                b.setTimeOfDayNotes(cur.getString(cur.getColumnIndex("TimeOfDayNotes")));
            }
            else{
                // The empty string keeps callers from meeting a null for this field when the
                // column is absent.
                b.setTimeOfDayNotes("");
            }
            break;
        }
        cur.close();
        database.close();

        return b;
    }

    @Override
    public String getFamilyDescriptionName(int objectId) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        //Get Family Descriptions
        String familyDescriptionName = "";
        Cursor cur = database.rawQuery("select FamilyDescriptions.FamilyDescriptionName from FamilyDescriptions inner join ObjectFamilyDescription on FamilyDescriptions.FamilyDescriptionID = ObjectFamilyDescription.FamilyDescriptionID where ObjectFamilyDescription.ObjectID=?", new String[] { Integer.toString(objectId) });

        while (cur.moveToNext()) {
            familyDescriptionName = cur.getString(cur.getColumnIndex("FamilyDescriptionName"));
            break;
        }
        cur.close();
        database.close();

        return familyDescriptionName;
    }

    @Override
    public List<IdItGroup> getGroups() {
        // Lists groups ordered by Priority, each with its own attributes. While this cursor is
        // open it calls getAttributesForGroup once per group, and that call opens and closes a
        // second read-only handle on the same file. An empty argument array acts the same as
        // passing none.
        List<IdItGroup> list = new ArrayList<IdItGroup>();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        Cursor cur = database.rawQuery("SELECT Id, Title, Priority FROM Groups ORDER BY Priority", new String[0]);

        // With no groups the column lookups are skipped and the list is returned empty.
        if (cur.getCount() > 0) {
            int idIdx = cur.getColumnIndex("Id");
            int titleIdx = cur.getColumnIndex("Title");
            while (cur.moveToNext()) {
                int id = cur.getInt(idIdx);
                List<Attribute> attrs = getAttributesForGroup(id);
                IdItGroup g = new IdItGroup(id, cur.getString(titleIdx), attrs);
                list.add(g);
            }
        }
        cur.close();
        database.close();
        return list;
    }

    @Override
    public TimeOfDay getTimeOfDay(Integer objectId) {
        // Runs two queries on one handle: the notes column from BehaveObject, then the names of
        // the object's linked times of day. The objectId parameter is an Integer that is unboxed
        // when turned into the query argument, so a null id throws before any query runs.
        TimeOfDay time = new TimeOfDay();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, new SQLiteDatabase.CursorFactory() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public Cursor newCursor(SQLiteDatabase db,
                                    SQLiteCursorDriver masterQuery, String editTable,
                                    SQLiteQuery query) {
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, SQLiteDatabase.OPEN_READONLY);

        Cursor cur = database.rawQuery("select TimeOfDayNotes from BehaveObject where ObjectId = ?", new String[] {Integer.toString(objectId)});
        if (cur.getCount() > 0) {
            int tId = cur.getColumnIndex("TimeOfDayNotes");
            // If more than one BehaveObject row matches, each one overwrites the notes, so the
            // last row wins.
            while (cur.moveToNext()) {
                time.setTimeOfDayNotes(cur.getString(tId));
            }
        }
        // The first cursor is closed before the variable is reused, so only the second cursor is
        // left to close at the end.
        cur.close();
        // Time-of-day names are sorted alphabetically by the query, which sets the order of the
        // list.
        cur = database.rawQuery("select TimeOfDayName from TimeOfDays inner join ObjectTimeOfDay on TimeOfDays.TimeOfDayId = ObjectTimeOfDay.TimeOfDayID where ObjectId = ? order by TimeOfDayName", new String[] {Integer.toString(objectId)});
        if (cur.getCount() > 0) {
            int tId = cur.getColumnIndex("TimeOfDayName");
            List<String> times = new ArrayList<String>();
            while (cur.moveToNext()) {
                times.add(cur.getString(tId));
            }
            // The list is set only when at least one name was found. Otherwise the TimeOfDay keeps
            // whatever value it was created with.
            time.setTimeOfDayType(times);
        }
        cur.close();
        database.close();
        return time;
    }
}
