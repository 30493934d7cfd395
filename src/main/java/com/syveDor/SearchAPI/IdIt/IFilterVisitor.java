/*
 * One Visit overload per concrete filter class, chosen at compile time when that filter's Accept
 * passes itself.
 */
package com.syveDor.SearchAPI.IdIt;

public interface IFilterVisitor<TReturn>{
        TReturn Visit(IdItNumberFilter builder);
        TReturn Visit(IdItTextFilter builder);
        TReturn Visit(IdItImageFilter builder);
        TReturn Visit(IdItSoundFilter builder);
        TReturn Visit(IdItBamFilter builder);
}
