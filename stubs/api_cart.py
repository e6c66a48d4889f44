"""Cart and checkout endpoints of the shop server stand-in: the coupon wallet, the reward-wallet
limit, the delivery and payment options, and place_order, which stores a pending order and takes
the wallet amount off the user's coupon wallet."""
import json

from shop import DATA, endpoint, find, next_id, now, user


def number(text):
    try:
        value = float(text)
    except (TypeError, ValueError):
        return None
    return value if value >= 0 else None


def plain(value):
    """A number as the data writes it: "480", "12.5"."""
    return str(int(value)) if value == int(value) else str(round(value, 3))


@endpoint("check_coupan_wallet")
def check_coupan_wallet(params):
    found = user(params, "uname")
    if not found:
        return {"responce": False, "wallet": []}
    return {"responce": True, "wallet": [{"coupon_wallet": found["coupon_wallet"]}]}


@endpoint("reward_wallet_limit")
def reward_wallet_limit(params):
    found = user(params, "uname")
    return {"responce": bool(found), "data": DATA["reward_options"] if found else []}


@endpoint("delivery_option")
def delivery_option(params):
    return {"responce": True, "product": DATA["delivery_options"]}


@endpoint("payment_option")
def payment_option(params):
    return {"responce": True, "product": DATA["payment_options"]}


def cart_lines(text):
    """The cart lines [{pcid, pid, qty, price}] of the request, or None when one is not sold."""
    try:
        lines = json.loads(text)
    except (TypeError, ValueError):
        return None
    items = []
    for line in lines if isinstance(lines, list) else [None]:
        if not isinstance(line, dict):
            return None
        product = find("products", "pid", line.get("pid"))
        sold = product and any(c["pcid"] == line.get("pcid") for c in product["capacities"])
        qty, price = number(line.get("qty")), number(line.get("price"))
        if not sold or not qty or price is None:
            return None
        items.append({"pid": line["pid"], "pcid": line["pcid"], "qty": plain(qty), "price": plain(price)})
    return items or None


@endpoint("place_order")
def place_order(params):
    found = user(params, "userid")
    wallet = number(params.get("wallet_amount"))
    delivery = find("delivery_options", "methodid", params.get("delivery_option"))
    payment = find("payment_options", "methodid", params.get("payment_option"))
    items = cart_lines(params.get("cart"))
    address = found and next((a for a in DATA["addresses"]
                              if a["userid"] == found["userid"] and a["recstatus"] == "1"), None)
    for failed, message in ((not found, "Log in first"), (wallet is None, "Enter a valid wallet amount"),
                            (found and wallet is not None and wallet > float(found["coupon_wallet"]),
                             "Amount is above of wallet balance"),
                            (not delivery or not payment, "Choose the delivery and payment options"),
                            (not items, "Your Cart is empty"), (not address, "Add a delivery address")):
        if failed:
            return {"responce": False, "message": message}
    orderid = next_id("orders", "orderid")
    order = {"orderid": orderid, "invono": "INV" + str(1000 + int(orderid)), "userid": found["userid"],
             "uaddrid": address["uaddrid"], "recstatus": "0", "created_date": now(),
             "paidmethod": payment["method"], "method": delivery["method"], "wallet_amount": plain(wallet),
             "items": items}
    DATA["orders"].append(order)
    found["coupon_wallet"] = plain(float(found["coupon_wallet"]) - wallet)
    return {"responce": True, "message": "Order placed, order id " + orderid, "invono": order["invono"]}
