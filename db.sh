#!/usr/bin/env bash
# Installs MariaDB where it is missing, starts it on localhost and loads both schemas:
# the program's own (src/main/resources/sql/inventory.sql) and the stand-in of the
# accounting program's database (stubs/acctg.sql). Safe to run again.
set -e
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
    (mariadbd-safe --user=mysql --bind-address=127.0.0.1 >/dev/null 2>&1 &)
    for i in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS inventory;
CREATE DATABASE IF NOT EXISTS acctg;
CREATE USER IF NOT EXISTS 'inventory'@'localhost' IDENTIFIED BY 'inventory';
GRANT ALL ON inventory.* TO 'inventory'@'localhost';
GRANT ALL ON acctg.* TO 'inventory'@'localhost';
SQL
mariadb inventory < src/main/resources/sql/inventory.sql
mariadb acctg < stubs/acctg.sql
