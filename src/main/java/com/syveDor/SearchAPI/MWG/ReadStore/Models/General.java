/*
 * Read-model summary of one object, filled by ReadStoreService.GetGeneral. It holds names, order,
 * family, band code, general and conservation text, conservation status, two image ids and a list
 * of illustrations. Each field is a plain private slot behind a getter/setter pair with no
 * validation. toString lists every declared field by reflection.
 */
package com.syveDor.SearchAPI.MWG.ReadStore.Models;

import java.lang.reflect.Field;
import java.util.List;

public class General {

    /**
     * Id of the large portrait image, reached through setLargePortrait and getLargePortrait; it
     * reads 0 until set.
     */
    private int _largePortraitId;
    private String ConservationDescription;

    public final String getName() {
        return Name;
    }

    public final void setName(String value) {
        Name = value;
    }

    private String Name;

    public final String getLatinName() {
        return LatinName;
    }

    public final void setLatinName(String value) {
        LatinName = value;
    }

    private String LatinName;

    public final String getFamilyName() {
        return FamilyName;
    }

    public final void setFamilyName(String value) {
        FamilyName = value;
    }

    private String FamilyName;


    public String getBandCode() {
        return BandCode;
    }

    public void setBandCode(String bandCode) {
        BandCode = bandCode;
    }

    private String BandCode;


    public List<Illustration> getIllustration() {
        return Illustrations;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getIllustration.
     */
    public void setIllustration(List<Illustration> Illustration) {
        this.Illustrations = Illustration;
    }

    private List<Illustration> Illustrations;


    public void setLargePortrait(int largePortait) {
        _largePortraitId = largePortait;
    }


    public int getLargePortrait() {
        return _largePortraitId;
    }

    /**
     * Written by setFieldMarkMask and read by getFieldMarkMask; it reads 0 until set.
     */
    private int _fieldMarkMaskId;

    public void setFieldMarkMask(int fieldMarkMask) {
        _fieldMarkMaskId = fieldMarkMask;
    }

    private String order;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getFieldMarkMask() {

        return _fieldMarkMaskId;
    }

    private String generalText;

    public void setGeneralText(String generalText) {
        this.generalText = generalText;
    }

    public String getGeneralText() {
        return generalText;
    }

    public String getConservationDescription() {
        return ConservationDescription;
    }

    public void setConservationDescription(String conservationDescription) {
        ConservationDescription = conservationDescription;
    }

    public int getConservationStatus() {
        return ConservationStatus;
    }

    public void setConservationStatus(int conservationStatus) {
        ConservationStatus = conservationStatus;
    }

    /**
     * Plain int with no range check; GetGeneral copies it from the data-access record.
     */
    private int ConservationStatus;

    // Simple method to generate string output of the class content
    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        // The platform line separator is used, so lines end in \n on Unix-like systems and \r\n on
        // Windows.
        String newLine = System.getProperty("line.separator");

        // Uses the runtime class name, so an instance of a subclass is labelled with the
        // subclass's name.
        result.append( this.getClass().getName() );
        result.append( " Object {" );
        result.append(newLine);

        //determine fields declared in this class only (no fields of superclass)
        Field[] fields = this.getClass().getDeclaredFields();

        //print field names paired with their values
        for ( Field field : fields  ) {
            // Fields come in getDeclaredFields order, which the JDK does not promise matches
            // source order.
            result.append("  ");
            try {
                // The name and colon are appended before the read, so a failed read still leaves a
                // line such as "  Name: " with no value.
                result.append( field.getName() );
                result.append(": ");
                // append(Object) goes through String.valueOf: unset strings print as null, ints as
                // digits, and Illustrations as the list's own toString.
                result.append( field.get(this) );
            } catch ( IllegalAccessException ex ) {
                // The error goes to standard output and the loop moves on to the next field rather
                // than aborting.
                System.out.println(ex);
            }
            result.append(newLine);
        }
        result.append("}");

        return result.toString();
    }
}
