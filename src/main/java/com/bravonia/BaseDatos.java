/*
 * Wraps one SQLite table of attribute rows, each with four text columns, and offers insert,
 * read-all, read-one, a state update and a delete-all. A caller builds an instance with a Context,
 * calls open() to get the writable database, runs the row methods against that cached handle, then
 * calls close(). The nested helper creates the table the first time the database file is opened
 * and rebuilds it from scratch when the version number rises.
 */
package com.bravonia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravonia.helpers.Log;

public class BaseDatos extends Object {

    // Encargada de trabajar con la base de datos
    public static final String TAG = "BaseDatos";

    //<editor-fold desc="Descripcion bd">
    // Nombre de la base de datos y su version
    public static final String NombreBD = "bdibirdjfr";
    /**
     * Raising this value makes the helper run onUpgrade on the next open, which drops and
     * recreates the table, so every stored row is lost.
     */
    public static final int VersionBD = 1;

    // TABLA 'attribute'
    public static final String tableAttribute = "attribute";
    public static final String attribute_id = "attribute_id";
    public static final String attribute_state = "attribute_state";
    public static final String attribute_text = "attribute_text";
    public static final String attribute_tittle = "attribute_tittle";

    //</editor-fold>

    //<editor-fold desc="Creacion de las tablas">

    // Crea las tablas
    private static final String bdattribute = "create table " + tableAttribute + " (" + attribute_id
            + " text not null, " + attribute_state + " text not null, " + attribute_text
            + " text not null, " + attribute_tittle + " text not null)";

    //</editor-fold>

    private DatabaseHelper mBdHelper;
    /**
     * Set only by open(). Every row method reads it, so each one throws NullPointerException if
     * open() has not run.
     */
    private SQLiteDatabase bd1;
    private final Context mCtx;

    /**
     * SQLiteOpenHelper calls onCreate when the database file does not exist yet and onUpgrade when
     * the stored version is below VersionBD.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, NombreBD, null, VersionBD);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            //Se ejecutan las tablas de la base de datos.
            try {
                // An exception here is logged and swallowed, so open() still returns normally even
                // if the table was not created.
                db.execSQL(bdattribute);
            } catch (Exception ex) {
                Log.d("ERROR EN LA BASE DE DATOS", ex.toString());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Actualizando base de datos de la version " + oldVersion + " a " + newVersion);
            // Dropping first lets the create statement run without a name clash; no rows are
            // carried over to the new table.
            db.execSQL("DROP TABLE IF EXISTS " + tableAttribute);
            onCreate(db);
        }
    }

    public BaseDatos(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * getWritableDatabase opens or creates the file and triggers onCreate or onUpgrade as needed.
     * Returning this lets construction and opening be chained.
     */
    public BaseDatos open() throws SQLException {
        mBdHelper = new DatabaseHelper(mCtx);
        bd1 = mBdHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Closing the helper also closes the handle held in bd1. Calling close() before open()
        // throws NullPointerException, since mBdHelper is still null.
        mBdHelper.close();
    }

    //<editor-fold desc="Metodos">

    //INSERTAR ATTRIBUTES
    public long CreateAttribute(String Attribute_ID, String Attribute_State, String Attribute_Text, String Attribute_Title) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(attribute_id, Attribute_ID);
        initialValues.put(attribute_state, Attribute_State);
        initialValues.put(attribute_text, Attribute_Text);
        initialValues.put(attribute_tittle, Attribute_Title);
        // Returns the new row id, or -1 if the insert fails, for example when any argument is
        // null, because every column is declared not null. Nothing stops two rows from having the
        // same attribute_id.
        return bd1.insert(tableAttribute, null, initialValues);
    }

    //CARGAR ATTRIBUTES
    public Cursor LoadAttributes() {
        // The null selection, grouping and order arguments return every row in storage order. The
        // caller owns the returned cursor and must close it.
        return bd1.query(tableAttribute , new String[] {
                        attribute_id,
                        attribute_state,
                        attribute_text,
                        attribute_tittle},
                null,
                null,
                null,
                null,
                null);
    }

    //ELIMINAR Attributes
    public void DeleteAttribute()
    {
        // Removes every row but keeps the table itself.
        bd1.execSQL("DELETE FROM 'main'.'"+tableAttribute+"'");
    }

    //ACTUALIZAR ATTRIBUTES
    public boolean UpdateAttribute(String Attribute_ID, String Attribute_State) {
        ContentValues args = new ContentValues();
        args.put(attribute_id, Attribute_ID);
        args.put(attribute_state, Attribute_State);
        // Matches rows on the id and rewrites id and state, leaving text and title unchanged.
        // Returns true when at least one row changed, which can be several rows if the id is
        // duplicated. For a null id, String.valueOf yields the text "null".
        return bd1.update(tableAttribute, args, attribute_id + "=?", new String[] {String.valueOf(Attribute_ID)}) > 0;
    }

    // CARGAR ATTRIBUTE
    public Cursor LoadAttribute(String AttributeID) {
        // The id is passed as a bound argument, not spliced into the SQL. All columns are
        // returned, and more than one row can match.
        return bd1.rawQuery("SELECT * FROM " + tableAttribute + " WHERE " + attribute_id + " =?", new String[] {String.valueOf(AttributeID)});
    }

    //</editor-fold>

}
