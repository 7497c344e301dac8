/*
 * Declares an empty class with no members, parameters or behavior.
 */
package com.selnetia.core_data.repository.xtream

class XtreamImportRepository
