package filters

/** A filter section with its chip listener, as MainActivity's import names app.fenlalor's FilterChipAdapter. */
typealias FilterSectionModel = app.fenlalor.FilterChipAdapter
