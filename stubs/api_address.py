"""Address endpoints of the shop server stand-in: the user's addresses (list, one, save, update,
delete, set as default) and the states and cities the address form offers."""
from shop import DATA, endpoint, find, next_id, now, user


def city_of(state_id, city_id):
    """The city with this id in this state, or None."""
    return next((c for c in DATA["cities"] if c["id"] == city_id and c["state_id"] == state_id), None)


def own(found):
    return [a for a in DATA["addresses"] if a["userid"] == found["userid"]]


def fill(row, name, phone, state, city, area, address, landmark, kind, pin):
    """Writes the form's values into the row; returns the error to show, or None."""
    if not name.strip() or not phone.strip() or not city_of(state, city):
        return "Enter the name, the phone, the state and the city"
    row.update(fname=name.strip(), phone=phone.strip(), state_id=state, city_id=city, district=area.strip(),
               address=address.strip(), landmark=landmark.strip(), addrtype=kind, pincode=pin.strip())
    return None


@endpoint("user_addressbyid")
def user_addressbyid(params):
    found = user(params, "userid")
    if not found:
        return {"responce": False, "address": []}
    return {"responce": True, "address": own(found)}


@endpoint("single_address_by_id")
def single_address_by_id(params):
    row = find("addresses", "uaddrid", params.get("uaddrid"))
    return {"responce": True, "success": [row]} if row else {"responce": False, "success": []}


@endpoint("saveAddress")
def save_address(params):
    found = user(params, "userid")
    if not found:
        return {"responce": False, "error": "Unknown user"}
    row = {"uaddrid": next_id("addresses", "uaddrid"), "userid": found["userid"], "descr": "",
           "recstatus": "0" if own(found) else "1", "created_date": now()}
    p = params.get
    error = fill(row, p("txtname", ""), p("txtphone", ""), p("drpstate", ""), p("drpcity", ""), p("txtarea", ""),
                 p("txtaddr", ""), p("txtland", ""), p("drpaddrtype", ""), p("txtpin", ""))
    if error:
        return {"responce": False, "error": error}
    DATA["addresses"].append(row)
    return {"responce": True, "userdata": row}


@endpoint("updateAddress")
def update_address(params):
    row = find("addresses", "uaddrid", params.get("uaddrid"))
    if not row:
        return {"responce": False, "error": "Unknown address"}
    changed = dict(row)
    p = params.get
    error = fill(changed, p("username", ""), p("mobile", ""), p("state", ""), p("city", ""), p("area", ""),
                 p("address", ""), p("landmark", ""), p("addr_type", ""), p("pincode", ""))
    if error:
        return {"responce": False, "error": error}
    row.update(changed)
    return {"responce": True, "userdata": row}


@endpoint("delete_address")
def delete_address(params):
    row = find("addresses", "uaddrid", params.get("uaddrid"))
    if not row:
        return {"responce": False, "message": "Unknown address"}
    DATA["addresses"].remove(row)
    rest = [a for a in DATA["addresses"] if a["userid"] == row["userid"]]
    if row["recstatus"] == "1" and rest:
        rest[0]["recstatus"] = "1"  # the user keeps a default address
    return {"responce": True, "message": "Address deleted"}


@endpoint("set_as_default_address")
def set_as_default_address(params):
    row = find("addresses", "uaddrid", params.get("uaddrid"))
    if not row or row["userid"] != params.get("userid"):
        return {"responce": False, "message": "Unknown address"}
    for other in DATA["addresses"]:
        if other["userid"] == row["userid"]:
            other["recstatus"] = "1" if other is row else "0"
    return {"responce": True, "message": "Default address changed"}


@endpoint("get_state")
def get_state(params):
    return {"responce": True, "data": DATA["states"]}


@endpoint("get_city_by_state")
def get_city_by_state(params):
    cities = [c for c in DATA["cities"] if c["state_id"] == params.get("state_id")]
    return {"responce": bool(cities), "data": cities}
