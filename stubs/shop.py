"""The shop server stand-in's state: the data loaded once from data.json, kept in memory, and the
endpoint registry that the api_*.py modules fill."""
import json
import os
import time

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json")) as f:
    DATA = json.load(f)

ENDPOINTS = {}


def endpoint(name):
    """Registers a function(params) -> dict as the reply of /admin/groceryapi/api/<name>."""
    def register(function):
        ENDPOINTS[name] = function
        return function
    return register


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def find(table, key, value):
    """The first row of DATA[table] whose key equals value, or None."""
    return next((row for row in DATA[table] if row.get(key) == value), None)


def user(params, *names):
    """The user named by the first of these parameters that is given (userid or uname)."""
    for name in names:
        value = params.get(name, "")
        found = find("users", "userid", value) or find("users", "uname", value)
        if found:
            return found
    return None


def order_total(order):
    """The sum of an order's lines, qty times price."""
    return sum(float(item["qty"]) * float(item["price"]) for item in order["items"])


def next_id(table, key):
    return str(max([int(row[key]) for row in DATA[table]] or [0]) + 1)


def photos():
    """Every photo path of the data, as the app asks for it: /admin/ and the path less its first three characters."""
    paths = set()

    def walk(value):
        if isinstance(value, dict):
            for key, item in value.items():
                if (key.startswith("photo") or key == "logo") and isinstance(item, str) and len(item) > 3:
                    paths.add("/admin/" + item[3:])
                else:
                    walk(item)
        elif isinstance(value, list):
            for item in value:
                walk(item)
    walk(DATA)
    return paths
