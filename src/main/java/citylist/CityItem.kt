package citylist

import app.city.CityInfo

/** A city row of the city list. */
class CityItem(val cityModel: CityInfo?)
