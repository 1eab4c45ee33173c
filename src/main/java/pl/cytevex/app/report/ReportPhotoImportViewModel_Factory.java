/*
 * Supplies ReportPhotoImportViewModel instances to Dagger: get() asks the stored Context provider
 * for a value and hands it to newInstance, which calls the constructor.
 */
package pl.cytevex.app.report;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportPhotoImportViewModel_Factory implements Factory<ReportPhotoImportViewModel> {
  private final Provider<Context> contextProvider;

  public ReportPhotoImportViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReportPhotoImportViewModel get() {
    // The provider is queried on every call, and newInstance always runs the constructor, so each
    // get() yields a new view model.
    return newInstance(contextProvider.get());
  }

  public static ReportPhotoImportViewModel_Factory create(Provider<Context> contextProvider) {
    return new ReportPhotoImportViewModel_Factory(contextProvider);
  }

  public static ReportPhotoImportViewModel newInstance(Context context) {
    return new ReportPhotoImportViewModel(context);
  }
}
