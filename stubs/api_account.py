"""Account endpoints of the shop server stand-in: login, VerifyOtp, update_profile."""
from shop import endpoint, user

PROFILE = ("userid", "uname", "fname", "email", "phone", "logo", "user_type")


@endpoint("login")
def login(params):
    found = user(params, "username")
    if not found or found["passwrd"] != params.get("password"):
        return {"responce": False, "message": "Invalid user name or password"}
    if found["verified"] != "1":
        return {"responce": True, "verified": "0", "userid": found["userid"], "message": "Verify your phone number"}
    return {"responce": True, "verified": "1", "userdata": {key: found[key] for key in PROFILE}}


@endpoint("VerifyOtp")
def verify_otp(params):
    found = user(params, "userid")
    if not found or found["verified"] == "1" or found["otp"] != params.get("otp"):
        return {"error": "Invalid OTP"}
    found["verified"] = "1"
    return {"success": "Your phone number is verified. You can log in now."}


@endpoint("update_profile")
def update_profile(params):
    found = user(params, "userid")
    if not found or not params.get("fname", "").strip():
        return {"responce": False, "message": "Profile not updated"}
    for key in ("fname", "email", "phone"):
        found[key] = params.get(key, found[key]).strip()
    return {"responce": True, "message": "Profile updated", "userdata": {key: found[key] for key in PROFILE}}
