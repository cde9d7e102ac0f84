#!/usr/bin/env python3
"""Stand-in for the delivery server that the app reaches through retrofit.ApiInterface (the real one
can't be had here). It serves each call as a form POST on 127.0.0.1 over the data of a JSON file that
it keeps in memory; every answer carries code ("200" on success) and message, and the lists their data.

Usage: python3 stubs/server.py PORT stubs/data.json
"""
import json
import sys
import time
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

SUCCESS = "200"


def refuse(message, code="400"):
    return {"code": code, "message": message}


def done(message, data=None):
    answer = {"code": SUCCESS, "message": message}
    if data is not None:
        answer["data"] = data
    return answer


class Store:
    def __init__(self, data):
        self.users = data["users"]
        self.orders = data["orders"]
        self.bookings = data["bookings"]
        self.messages = data["messages"]

    def login(self, form):
        for user in self.users:
            if user["mobile_no"] == form["mobile_no"] and user.get("password") == form["password"]:
                return done("Login successful", {k: v for k, v in user.items() if k != "password"})
        return refuse("Wrong mobile number or password", "401")

    def get_orders(self, form):
        return done("Orders", [o for o in self.orders if o["rider_id"] == form["user_id"]])

    def get_bookings(self, form):
        return done("Bookings", [b for b in self.bookings if b["rider_id"] == form["user_id"]])

    def update_order_status(self, form):
        for order in self.orders:
            if order["order_primary_id"] == form["order_id"]:
                order["status"] = form["status"]
                return done("Order status updated")
        return refuse("Unknown order", "404")

    def update_booking_status(self, form):
        for booking in self.bookings:
            if booking["package_id"] == form["booking_id"]:
                booking["status"] = form["status"]
                return done("Booking status updated")
        return refuse("Unknown booking", "404")

    def get_messages(self, form):
        return done("Messages", [m for m in self.messages if m["booking_id"] == form["booking_id"]])

    def send_message(self, form):
        names = [u["name"] for u in self.users if u["user_id"] == form["user_id"]]
        self.messages.append({"booking_id": form["booking_id"], "user_id": form["user_id"],
                              "user_type": form["user_type"], "name": names[0] if names else "",
                              "message": form["message"], "created_at": time.strftime("%Y-%m-%d %H:%M:%S")})
        return done("Message sent")


def handler(store):
    class Handler(BaseHTTPRequestHandler):
        def do_POST(self):
            call = getattr(store, self.path.rsplit("/", 1)[-1], None)
            if call is None:
                self.send_error(404)
                return
            body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
            form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
            try:
                answer = call(form)
            except KeyError as missing:
                answer = refuse("Missing field %s" % missing)
            data = json.dumps(answer).encode()
            self.send_response(200)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

    return Handler


def main():
    port, path = int(sys.argv[1]), sys.argv[2]
    with open(path) as f:
        store = Store(json.load(f))
    server = HTTPServer(("127.0.0.1", port), handler(store))
    print("delivery server stand-in on http://127.0.0.1:%d/" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
