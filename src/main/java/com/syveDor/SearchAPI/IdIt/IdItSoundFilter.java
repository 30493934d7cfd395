/*
 * Value-list filter for sounds whose Accept dispatches to the visitor's IdItSoundFilter overload.
 */
package com.syveDor.SearchAPI.IdIt;

public class IdItSoundFilter extends ValueSpecificFilter {
    @Override
    public <TReturn> TReturn Accept(IFilterVisitor<TReturn> visitor)
    {
        return visitor.Visit(this);
    }

}
