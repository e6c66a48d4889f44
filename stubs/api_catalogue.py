"""Catalogue endpoints of the shop server stand-in: categories, banners, offers, brands, products by
home page, tab, subcategory and id, their capacities, and search."""
from shop import DATA, endpoint, find

CATEGORY = ("catid", "cat_name", "description", "photo", "recstatus", "created_date", "under", "lorder")
SUBCATEGORY = ("scid", "catid", "subcat_name", "description", "photo", "recstatus", "created_date", "under", "lorder")
IMAGE = ("imid", "im_name", "description", "photo", "recstatus", "created_date", "under", "im_type", "lorder")
BRAND = ("brandid", "brand", "description", "photo", "recstatus", "created_date", "under", "lorder")
CAPACITY = ("pcid", "pid", "capacity", "units", "pprice", "sprice", "disc", "tax", "ship_charge", "stock_qty",
            "preview", "remarks", "vurl", "status", "cashback", "recstatus", "created_date")
PRODUCT_OWN = ("pid", "scid", "shopid", "fname", "catid", "brandid", "pname", "pdescr", "photo1", "photo2", "photo3",
               "photo4", "photo5", "disp_order", "keywords", "pcode", "recstatus", "created_date")
TAB_SIZE = 10


def rows(table, keys):
    return [{key: row[key] for key in keys} for row in sorted(DATA[table], key=lambda row: int(row["lorder"]))]


def product(row):
    """The 27 product keys: the product's own, its category and brand names, and the capacity fields
    of its first capacity."""
    first = row["capacities"][0]
    answer = {key: row[key] for key in PRODUCT_OWN}
    answer.update({key: first[key] for key in ("capacity", "pcid", "sprice", "pprice", "units", "disc", "cashback")})
    answer["cat_name"] = find("categories", "catid", row["catid"])["cat_name"]
    answer["brand"] = find("brands", "brandid", row["brandid"])["brand"]
    return answer


def products(selected=None):
    chosen = [row for row in DATA["products"] if selected is None or selected(row)]
    return [product(row) for row in sorted(chosen, key=lambda row: int(row["disp_order"]))]


@endpoint("get_category")
def get_category(params):
    return {"data": rows("categories", CATEGORY)}


@endpoint("slider_images")
def slider_images(params):
    return {"success": rows("sliders", IMAGE)}


@endpoint("offer_images")
def offer_images(params):
    return {"success": rows("offers", IMAGE)}


@endpoint("top_brand")
def top_brand(params):
    return {"product": rows("brands", BRAND)}


@endpoint("get_product_home")
def get_product_home(params):
    return {"product": products()}


@endpoint("get_product_top_seller")
def get_product_top_seller(params):
    """The products most ordered, by the quantity of all order items."""
    ordered = {}
    for order in DATA["orders"]:
        for item in order.get("items", []):
            ordered[item["pid"]] = ordered.get(item["pid"], 0) + int(item["qty"])
    ranked = sorted((pid for pid in ordered), key=lambda pid: (-ordered[pid], int(pid)))
    return {"product": [product(find("products", "pid", pid)) for pid in ranked if find("products", "pid", pid)][:TAB_SIZE]}


@endpoint("get_product_super_deals")
def get_product_super_deals(params):
    """The products with a discount on their first capacity, the largest first."""
    deals = [row for row in products() if float(row["disc"]) > 0]
    return {"product": sorted(deals, key=lambda row: -float(row["disc"]))[:TAB_SIZE]}


@endpoint("get_product_most_liked")
def get_product_most_liked(params):
    liked = sorted(DATA["products"], key=lambda row: -int(row.get("likes", 0)))
    return {"product": [product(row) for row in liked][:TAB_SIZE]}


@endpoint("get_sub_category_by_main_cat_new")
def get_sub_category_by_main_cat_new(params):
    catid = params.get("catid", "")
    return {"data": [row for row in rows("subcategories", SUBCATEGORY) if row["catid"] == catid]}


@endpoint("get_product_by_sub_cat")
def get_product_by_sub_cat(params):
    return {"data": products(lambda row: row["catid"] == params.get("catid") and row["scid"] == params.get("scid"))}


@endpoint("products_capacity__by_product_id")
def products_capacity(params):
    found = find("products", "pid", params.get("product_id", "").strip())
    if not found:
        return {"responce": False}
    return {"responce": True, "product": [dict({key: capacity.get(key, "") for key in CAPACITY}, pid=found["pid"])
                                          for capacity in found["capacities"]]}


@endpoint("single_product_by_id")
def single_product_by_id(params):
    found = find("products", "pid", params.get("product_id", "").strip())
    if not found:
        return {"responce": False}
    return {"responce": True, "product": [product(found)]}


@endpoint("search")
def search(params):
    """The products whose names hold the keyword, ignoring case; a blank keyword finds none."""
    keyword = params.get("keyword", "").strip().lower()
    found = products(lambda row: keyword and keyword in row["pname"].lower())
    return {"product": [{key: row[key] for key in ("scid", "catid", "pname")} for row in found]}
