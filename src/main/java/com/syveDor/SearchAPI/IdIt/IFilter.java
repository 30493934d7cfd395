/*
 * Common contract for search filters keyed by an attribute id, with visitor dispatch through
 * Accept, plus a Builder that picks the concrete filter class from a FilterType code. Callers
 * create a Builder with the data type, set the attribute id and either value ids or a max and min
 * pair, then call build. TEXT, IMAGE and SONG produce value-list filters that extend
 * ValueSpecificFilter; RANGE produces an IdItNumberFilter holding BigDecimal bounds.
 */
package com.syveDor.SearchAPI.IdIt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public interface IFilter {
    int getAttributeId();

    void setAttributeId(int value);

    /**
     * Restates Object.equals; IdItNumberFilter overrides it to compare attribute ids only, while
     * the value-list filters keep identity equality.
     */
    boolean equals(Object obj);

    <TReturn> TReturn Accept(IFilterVisitor<TReturn> visitor);

    class Builder {
        int attributeId;
        /**
         * The list is handed to the built filter as is, not copied, so later changes to it show in
         * that filter.
         */
        List<Integer> values;
        int max;
        int min;
        /**
         * Always replaced by the constructor argument; it must be one of the FilterType codes for
         * build to yield a filter.
         */
        int dataType = 0;

        public Builder(int dataType) {
            this.dataType = dataType;
        }

        public Builder setAttributeId(int attributeId) {
            this.attributeId = attributeId;
            return this;
        }

        public Builder setValueIds(List<Integer> valueIds) {
            values = valueIds;
            return this;
        }

        /**
         * Takes max first, then min; swapping the arguments silently swaps the built filter's
         * bounds.
         */
        public Builder setMaxMin(int max, int min) {
            this.max = max;
            this.min = min;
            return this;
        }

        /**
         * The image, song and text filters each get the builder's value ids, or a fresh empty list
         * if none were set. Only RANGE
         * uses max and min, which default to 0 if setMaxMin was never called.
         */
        public IFilter build() {
            IFilter f = null;

            switch (dataType) {
                case FilterType.IMAGE:
                    f = new IdItImageFilter();
                    ((IdItImageFilter) f).setValueIds(values != null ? values : new ArrayList<Integer>());
                    break;
                case FilterType.SONG:
                    f = new IdItSoundFilter();
                    ((IdItSoundFilter) f).setValueIds(values != null ? values : new ArrayList<Integer>());
                    break;
                case FilterType.TEXT:
                    f = new IdItTextFilter();
                    ((IdItTextFilter) f).setValueIds(values != null ? values : new ArrayList<Integer>());
                    break;
                case FilterType.RANGE: {
                    f = new IdItNumberFilter();
                    IdItNumberFilter filter = (IdItNumberFilter) f;
                    // new BigDecimal(int) is exact, so a min of 5 becomes exactly 5 with scale 0.
                    filter.setMin(new BigDecimal(min));
                    filter.setMax(new BigDecimal(max));
                }
                break;
            }

            // Any dataType outside the four FilterType codes leaves f null, so this call throws
            // NullPointerException.
            f.setAttributeId(attributeId);
            return f;
        }
    }

    /**
     * Codes run consecutively from TEXT: TEXT is 1, IMAGE 2, SONG 3 and RANGE 4.
     */
    final class FilterType {
        public static final int TEXT = 1;
        public static final int IMAGE = TEXT + 1;
        public static final int SONG = TEXT + 2;
        public static final int RANGE = TEXT + 3;
    }
}
