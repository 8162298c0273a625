package app.di5

import app.product2.MerchandizedCategoryInfoRepository

/**
 * Ignores the scope and parameters, so it depends on no other binding.
 */
internal val defaultConfigDefinition: Function2<u40.a_2, r40.a_2, MerchandizedCategoryInfoRepository> =
    { _, _ ->
        MerchandizedCategoryInfoRepository.FACTORY.create()
    }
