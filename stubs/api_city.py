"""City endpoint of the shop server stand-in: get_city, every city of the data."""
from shop import DATA, endpoint


@endpoint("get_city")
def get_city(params):
    return {"data": [{key: city[key] for key in ("id", "state_id", "city_name")} for city in DATA["cities"]]}
