/*
 * Injects the two service fields into a NotesFragment from the providers given to the constructor
 * or to create. injectMembers fills both fields and throws NullPointerException for a null target.
 * The static helpers fill one field each.
 */
package com.bravonia.fragments;

import com.bravonia.helpers.IAppPreferencesService;
import com.bravonia.notes.INotesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotesFragment_MembersInjector implements MembersInjector<NotesFragment> {
  private final Provider<INotesService> _notesServiceProvider;
  private final Provider<IAppPreferencesService> _prefServiceProvider;

  public NotesFragment_MembersInjector(
      Provider<INotesService> _notesServiceProvider,
      Provider<IAppPreferencesService> _prefServiceProvider) {
    this._notesServiceProvider = _notesServiceProvider;
    this._prefServiceProvider = _prefServiceProvider;
  }

  public static MembersInjector<NotesFragment> create(
      Provider<INotesService> _notesServiceProvider,
      Provider<IAppPreferencesService> _prefServiceProvider) {
    return new NotesFragment_MembersInjector(_notesServiceProvider, _prefServiceProvider);
  }

  @Override
  public void injectMembers(NotesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance._notesService = _notesServiceProvider.get();
    instance._prefService = _prefServiceProvider.get();
  }

  public static void inject_notesService(
      NotesFragment instance, Provider<INotesService> _notesServiceProvider) {
    instance._notesService = _notesServiceProvider.get();
  }

  public static void inject_prefService(
      NotesFragment instance, Provider<IAppPreferencesService> _prefServiceProvider) {
    instance._prefService = _prefServiceProvider.get();
  }
}
