-- Stand-in for the accounting program's database (persistence unit acctgPU). That program is not
-- part of this one: only the five tables that Receiving Entry reads and writes when it approves a
-- receiving are laid out here, with the AP- series row. Safe to load again.
CREATE TABLE IF NOT EXISTS subsidiary (
    SubsidiaryID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    SubsidiaryCode VARCHAR(20) NOT NULL UNIQUE
);
CREATE TABLE IF NOT EXISTS series (
    SeriesCode VARCHAR(10) NOT NULL PRIMARY KEY,
    LastSeries BIGINT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS account (
    AccountID VARCHAR(20) NOT NULL PRIMARY KEY
);
CREATE TABLE IF NOT EXISTS vouchersummary (
    TransactionNo VARCHAR(20) NOT NULL PRIMARY KEY,
    TransactionDate DATETIME,
    SubsidiaryID INT,
    PreparedBy VARCHAR(15),
    Status CHAR(1),
    CreatedID VARCHAR(15),
    DocumentNo VARCHAR(20),
    Particulars VARCHAR(255),
    CreatedDate DATETIME
);
CREATE TABLE IF NOT EXISTS voucher (
    VoucherID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    TransactionNo VARCHAR(20) NOT NULL,
    AccountID VARCHAR(20) NOT NULL,
    Nature CHAR(2) NOT NULL,
    SubsidiaryID INT,
    Amount DOUBLE NOT NULL,
    Explanation VARCHAR(255),
    Reference VARCHAR(20),
    Status CHAR(1),
    CreatedID VARCHAR(15),
    CreatedDate DATETIME
);
INSERT IGNORE INTO series (SeriesCode, LastSeries) VALUES ('AP-', 0);
