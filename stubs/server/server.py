#!/usr/bin/env python3
"""STAND-IN for the app's server (not the real service). Answers the app's list requests and
images from data.json beside this file. Run: python3 stubs/server/server.py [port] (default 80,
bound to 127.0.0.1); map media.example to 127.0.0.1 (see hosts) so the app's URLs reach it."""
import json, os, re, struct, sys, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

MEDIA = "http://media.example"
DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")))


def png(key, w=64, h=64):
    """A solid w x h PNG whose colour follows key (kind, category and number)."""
    c = zlib.crc32(key.encode())
    rgb = bytes([64 + (c & 0xBF), 64 + ((c >> 8) & 0xBF), 64 + ((c >> 16) & 0xBF)])
    raw = (b"\0" + rgb * w) * h
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def app(a):
    return {"application_name": a["name"], "application_link": "market://details?id=" + a["pkg"],
            "icon_link": "%s/icon/%d.png" % (MEDIA, a["icon"])}


def entries():
    """Every app and ad in the data file."""
    return [a for lists in DATA["apps"].values() for l in lists.values() for a in l] + \
        [a for l in DATA["ads"].values() for a in l]


def category(cid):
    return next((c for c in DATA["categories"] if c["id"] == cid), None)


def reply(p):
    """(json object or png bytes) for path p, or None for 404."""
    m = re.fullmatch(r"/api/ads/([^/]+)", p)
    if m:
        ads = DATA["ads"].get(m[1])
        if ads is None:
            return {"status": False}
        return {"status": True, "data": [dict(app(a), banner=a["banner"], desc=a["desc"]) for a in ads]}
    if p == "/api/video_categories":
        return {"status": True, "data": [{"id": c["id"], "name": c["name"]} for c in DATA["categories"]]}
    m = re.fullmatch(r"/api/videos/([^/]+)", p)
    if m:
        c = category(m[1])
        if c is None:
            return {"status": False}
        return {"status": True, "data": [{"title": t, "video_link": "%s/video/%s/%d.mp4" % (MEDIA, c["id"], n),
                                          "thumb_link": "%s/thumb/%s/%d.png" % (MEDIA, c["id"], n)}
                                         for n, t in enumerate(c["videos"], 1)]}
    m = re.fullmatch(r"/api/([^/]+)/([^/]+)", p)
    if m:
        apps = DATA["apps"].get(m[2], {}).get(m[1])
        if apps is None:
            return {"status": False}
        return {"status": True, "privacy_link": DATA["privacy_link"], "ac_link": DATA["ac_link"],
                "data": [app(a) for a in apps]}
    m = re.fullmatch(r"/icon/(\d+)\.png", p)
    if m and any(a["icon"] == int(m[1]) for a in entries()):
        return png("icon/%d" % int(m[1]))
    m = re.fullmatch(r"/banner/(.+)", p)
    if m and any(a.get("banner") == m[1] for a in entries()):
        return png("banner/" + m[1], 128, 64)
    m = re.fullmatch(r"/thumb/([^/]+)/(\d+)\.png", p)
    if m and category(m[1]) and 1 <= int(m[2]) <= len(category(m[1])["videos"]):
        return png("thumb/%s/%d" % (m[1], int(m[2])))
    m = re.fullmatch(r"/idea/([^/]+)/1 \((\d+)\)\.jpg", p)
    if m and 1 <= int(m[2]) <= DATA["ideas"].get(m[1], 0):
        return png("idea/%s/%d" % (m[1], int(m[2])))
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        r = reply(unquote(urlsplit(self.path).path))
        if r is None:
            return self.send_error(404)
        body, kind = (r, "image/png") if isinstance(r, bytes) else (json.dumps(r).encode(), "application/json")
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 80), Handler).serve_forever()
