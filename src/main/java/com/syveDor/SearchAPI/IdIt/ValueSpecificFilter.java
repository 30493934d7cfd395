/*
 * Filter carrying a list of selected value ids; shared base of the image, sound and text filters.
 */
package com.syveDor.SearchAPI.IdIt;

import java.util.List;

public abstract class ValueSpecificFilter extends Filter {
    public List<Integer> getValueIds() {
        return valueIds;
    }

    public void setValueIds(List<Integer> valueIds) {
        this.valueIds = valueIds;
    }

    private List<Integer> valueIds;

    /**
     * Hash is attributeId times 1000000 plus the sum of ids: attribute 3 with ids 4 and 5 gives
     * 3000009. A null list falls back to the identity hash.
     */
    @Override
    public int hashCode()
    {
        if(valueIds != null){
            int valsSum = 0;
            for(Integer id : valueIds){
                valsSum += id;
            }
            return (getAttributeId() * 1000000) + valsSum;
        }
        else{
            return super.hashCode();
        }
    }
}
