#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing, starts it on 127.0.0.1 (port
# MARIADB_PORT, default 3306) without systemd, and creates the schema and users that the JDBC
# tests of 002_aft use. Safe to run again: each step is skipped when already done.
set -euo pipefail
export PATH="$PATH:/usr/sbin:/sbin"
PORT="${MARIADB_PORT:-3306}"
SOCK=/run/mysqld/mysqld.sock
if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server >/dev/null
fi
if ! mysqladmin --socket="$SOCK" ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
  (setsid mysqld_safe --user=mysql --bind-address=127.0.0.1 --port="$PORT" --socket="$SOCK" \
    </dev/null >/dev/null 2>&1 &)
  for _ in $(seq 60); do
    mysqladmin --socket="$SOCK" ping >/dev/null 2>&1 && break
    sleep 1
  done
fi
mysql --socket="$SOCK" -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS dme2jdbc;
CREATE USER IF NOT EXISTS 'dme2'@'localhost' IDENTIFIED BY 'dme2pass';
CREATE USER IF NOT EXISTS 'dme2'@'127.0.0.1' IDENTIFIED BY 'dme2pass';
GRANT ALL ON dme2jdbc.* TO 'dme2'@'localhost';
GRANT ALL ON dme2jdbc.* TO 'dme2'@'127.0.0.1';
CREATE USER IF NOT EXISTS 'dme2b'@'localhost' IDENTIFIED BY 'dme2bpass';
CREATE USER IF NOT EXISTS 'dme2b'@'127.0.0.1' IDENTIFIED BY 'dme2bpass';
GRANT ALL ON dme2jdbc.* TO 'dme2b'@'localhost';
GRANT ALL ON dme2jdbc.* TO 'dme2b'@'127.0.0.1';
SQL
echo "MariaDB ready on 127.0.0.1:$PORT (database dme2jdbc, users dme2 and dme2b)"
