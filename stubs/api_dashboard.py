"""Dashboard endpoints of the shop server stand-in: dashboard_data, getPurchaseMonthly_graph, the
three income ledgers (user_earning_history, User_Refferal_Income, Auto_Invoice_Income) and my_pins,
each computed from the data of the user asked for."""
import time

from shop import DATA, endpoint, order_total, user


def orders_of(found):
    return sorted((o for o in DATA["orders"] if o["userid"] == found["userid"]), key=lambda o: o["created_date"])


@endpoint("dashboard_data")
def dashboard_data(params):
    found = user(params, "uname")
    if not found:
        return {"responce": False}
    purchase = sum(order_total(o) for o in orders_of(found))
    wallets = {key: found[key] for key in ("cash_wallet", "coupon_wallet", "reward_wallet", "created_date")}
    return {"responce": True, "product": [dict(wallets, purchase_wallet="%.2f" % purchase)]}


@endpoint("getPurchaseMonthly_graph")
def purchase_monthly_graph(params):
    """One row a month of the user's orders: the month's total, labelled by month and year; the
    invoice, status and date are those of the month's last order."""
    found = user(params, "userid")
    if not found:
        return {"responce": False}
    months = {}
    for order in orders_of(found):
        month = order["created_date"][:7]
        total = months[month]["total"] + order_total(order) if month in months else order_total(order)
        label = time.strftime("%b %Y", time.strptime(month, "%Y-%m"))
        months[month] = {"total": total, "date_year": label, "invono": order["invono"], "recstatus": order["recstatus"],
                         "userid": found["userid"], "created_date": order["created_date"]}
    rows = [dict(row, total="%.2f" % row["total"]) for _, row in sorted(months.items())]
    return {"responce": True, "success": rows}


def ledger(params, name, flag):
    found = user(params, "user_id")
    if not found:
        return {flag: False}
    rows = DATA["ledgers"].get(found["userid"], {}).get(name, [])
    return {flag: True, "earning_history": [dict(row, uname=found["uname"]) for row in rows]}


@endpoint("user_earning_history")
def user_earning_history(params):
    return ledger(params, "earning", "responce")


@endpoint("User_Refferal_Income")
def referral_income(params):
    return ledger(params, "referral", "response")


@endpoint("Auto_Invoice_Income")
def invoice_income(params):
    return ledger(params, "invoice", "response")


@endpoint("my_pins")
def my_pins(params):
    found = user(params, "user_id")
    if not found:
        return {"responce": False}
    return {"responce": True, "mypins": [pin for pin in DATA["pins"] if pin["userid"] == found["userid"]]}
