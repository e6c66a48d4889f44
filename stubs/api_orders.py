"""Order endpoints of the shop server stand-in: my_order (a user's orders) and order_bill (one
order's bill), both computed from the stored orders, so orders added later show too."""
from shop import DATA, endpoint, find, order_total, user


def amount(value):
    """A number as the shop writes it: no decimals when it is whole."""
    return str(int(value)) if value == int(value) else "%.2f" % value


def total(order):
    return amount(order_total(order))


def delivery(order):
    """The order's delivery address row, or the user's name and phone when the address is gone."""
    found = find("addresses", "uaddrid", order["uaddrid"])
    if found:
        return found
    owner = find("users", "userid", order["userid"]) or {}
    return {"fname": owner.get("fname", ""), "phone": owner.get("phone", ""), "address": "", "landmark": "",
            "district": "", "city_id": "", "pincode": "", "descr": ""}


@endpoint("my_order")
def my_order(params):
    found = user(params, "userid")
    if not found:
        return {"responce": False, "message": "No such user"}
    rows = []
    for order in DATA["orders"]:
        if order["userid"] != found["userid"]:
            continue
        addr = delivery(order)
        rows.append({"userid": order["userid"], "invono": order["invono"], "recstatus": order["recstatus"],
                     "pincode": addr["pincode"], "created_date": order["created_date"], "total": total(order),
                     "orderid": order["orderid"], "descr": addr["descr"] or None, "deliveryaddr": order["uaddrid"],
                     "address": addr["address"], "fname": addr["fname"], "phone": addr["phone"],
                     "paidmethod": order["paidmethod"], "method": order["method"]})
    return {"responce": True, "userdata": rows}


@endpoint("order_bill")
def order_bill(params):
    order = find("orders", "orderid", params.get("orderid"))
    if not order:
        return {"responce": False, "message": "No such order"}
    addr = delivery(order)
    city = find("cities", "id", addr["city_id"]) or {}
    place = [addr["address"], addr["landmark"], addr["district"], city.get("city_name", "")]
    items = []
    for item in order["items"]:
        product = find("products", "pid", item["pid"]) or {"pname": "", "capacities": []}
        size = next((c for c in product["capacities"] if c["pcid"] == item["pcid"]), {"capacity": "", "units": ""})
        items.append({"pname": product["pname"], "capacity": size["capacity"] + size["units"],
                      "qty": item["qty"], "price": item["price"]})
    bill = {"invono": order["invono"], "created_date": order["created_date"], "fname": addr["fname"],
            "address": ", ".join(p for p in place if p), "pincode": addr["pincode"],
            "paidmethod": order["paidmethod"], "method": order["method"], "total": total(order)}
    return {"responce": True, "bill": bill, "items": items}
