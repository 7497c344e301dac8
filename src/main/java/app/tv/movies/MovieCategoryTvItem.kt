package app.tv.movies

import app.livetv2.MenuCategory

/** A category of the TV movies screen: the player side menu's category, under the name its callers use. */
typealias MovieCategoryTvItem = MenuCategory
