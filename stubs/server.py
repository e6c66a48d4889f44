#!/usr/bin/env python3
"""Stand-in for the shop's server: answers /admin/groceryapi/api/<endpoint> from data.json, kept in
memory and changed by the requests, and serves each photo path of the data as a small image of one
plain colour. HTTPS on STUB_ADDR (default 127.0.0.1) port 443, with the certificate given as
argument (made by run.sh). Endpoints live in the api_*.py files beside this one."""
import glob
import hashlib
import importlib
import json
import os
import ssl
import struct
import sys
import traceback
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

import shop

sys.path.insert(0, shop.HERE)
for module in sorted(glob.glob(os.path.join(shop.HERE, "api_*.py"))):
    importlib.import_module(os.path.basename(module)[:-3])

API = "/admin/groceryapi/api/"
PHOTOS = shop.photos()


def png(path):
    """A 16x16 PNG of one colour taken from the path."""
    r, g, b = hashlib.md5(path.encode()).digest()[:3]
    raw = b"".join(b"\0" + bytes([r, g, b]) * 16 for _ in range(16))

    def chunk(kind, body):
        return struct.pack(">I", len(body)) + kind + body + struct.pack(">I", zlib.crc32(kind + body))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 16, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_request(self):
        url = urlsplit(self.path)
        params = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            body = self.rfile.read(length).decode("utf-8", "replace")
            params.update({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})
        if url.path.startswith(API) and url.path[len(API):] in shop.ENDPOINTS:
            try:
                reply = shop.ENDPOINTS[url.path[len(API):]](params)
            except Exception:
                traceback.print_exc()
                reply = {"responce": False, "response": False, "error": "bad request"}
            self.answer(200, json.dumps(reply).encode(), "application/json")
        elif url.path in PHOTOS:
            self.answer(200, png(url.path), "image/png")
        else:
            self.answer(404, b"not found", "text/plain")

    do_GET = do_POST = handle_request

    def log_message(self, format, *args):
        sys.stderr.write("stub: " + format % args + "\n")


if __name__ == "__main__":
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(sys.argv[1], sys.argv[2])
    server = ThreadingHTTPServer((os.environ.get("STUB_ADDR", "127.0.0.1"), 443), Handler)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    print("stub server ready", flush=True)
    server.serve_forever()
