/*
 * Builds SkillTreeKanaViewModel instances from a review-card DAO provider and a migrated-bundles
 * repository provider. get() resolves both and passes them to newInstance, which calls the
 * constructor. create is a static alias for the constructor.
 */
package com.fenletro.japanese.feature.home;

import com.fenletro.japanese.core.common.bundled.MigratedBundlesRepository;
import com.fenletro.japanese.core.database.dao.ReviewCardDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SkillTreeKanaViewModel_Factory implements Factory<SkillTreeKanaViewModel> {
  // The providers are kept, so each get() resolves both dependencies again and returns a new view
  // model.
  private final Provider<ReviewCardDao> reviewCardDaoProvider;

  private final Provider<MigratedBundlesRepository> migratedBundlesProvider;

  public SkillTreeKanaViewModel_Factory(Provider<ReviewCardDao> reviewCardDaoProvider,
      Provider<MigratedBundlesRepository> migratedBundlesProvider) {
    this.reviewCardDaoProvider = reviewCardDaoProvider;
    this.migratedBundlesProvider = migratedBundlesProvider;
  }

  @Override
  public SkillTreeKanaViewModel get() {
    return newInstance(reviewCardDaoProvider.get(), migratedBundlesProvider.get());
  }

  public static SkillTreeKanaViewModel_Factory create(
      Provider<ReviewCardDao> reviewCardDaoProvider,
      Provider<MigratedBundlesRepository> migratedBundlesProvider) {
    return new SkillTreeKanaViewModel_Factory(reviewCardDaoProvider, migratedBundlesProvider);
  }

  // Lets a caller that already holds both dependencies build the view model without providers.
  public static SkillTreeKanaViewModel newInstance(ReviewCardDao reviewCardDao,
      MigratedBundlesRepository migratedBundles) {
    return new SkillTreeKanaViewModel(reviewCardDao, migratedBundles);
  }
}
