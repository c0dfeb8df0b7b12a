-- The program's database (persistence unit PU): the tables and columns that the entities and the
-- program's SQL use, and the rows the program looks up by key. Safe to load again.

CREATE TABLE IF NOT EXISTS site (
  SiteCode VARCHAR(15) NOT NULL PRIMARY KEY,
  SiteName VARCHAR(45),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CompanyName VARCHAR(100),
  Address1 VARCHAR(100),
  Address2 VARCHAR(100),
  TelephoneNo VARCHAR(45),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME
);

CREATE TABLE IF NOT EXISTS user (
  UserCode VARCHAR(15) NOT NULL PRIMARY KEY,
  UserName VARCHAR(45),
  Password VARCHAR(45),
  SiteCode VARCHAR(15),
  Status CHAR(1) NOT NULL DEFAULT 'A'
);

CREATE TABLE IF NOT EXISTS userrights (
  UserCode VARCHAR(15) NOT NULL,
  Rights VARCHAR(100) NOT NULL,
  PRIMARY KEY (UserCode, Rights)
);

CREATE TABLE IF NOT EXISTS series (
  SeriesCode VARCHAR(15) NOT NULL,
  SiteCode VARCHAR(15) NOT NULL,
  LastSeries BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (SeriesCode, SiteCode)
);

CREATE TABLE IF NOT EXISTS transactiontype (
  TypeCode VARCHAR(15) NOT NULL PRIMARY KEY,
  TypeDesc VARCHAR(45),
  SeriesCode VARCHAR(15)
);

CREATE TABLE IF NOT EXISTS category (
  CategoryCode VARCHAR(15) NOT NULL PRIMARY KEY,
  CategoryDesc VARCHAR(45)
);

CREATE TABLE IF NOT EXISTS itemgroup (
  ItemGroupCode VARCHAR(15) NOT NULL PRIMARY KEY,
  ItemGroupDesc VARCHAR(45),
  CategoryCode VARCHAR(15),
  Inventory INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS unitofmeasure (
  UnitOfMeasureCode VARCHAR(15) NOT NULL PRIMARY KEY,
  UnitOfMeasureDesc VARCHAR(45)
);

CREATE TABLE IF NOT EXISTS brand (
  BrandCode VARCHAR(15) NOT NULL PRIMARY KEY,
  BrandDesc VARCHAR(45)
);

CREATE TABLE IF NOT EXISTS accounttype (
  AccountTypeID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  AccountCode VARCHAR(20),
  AccountTypeDesc VARCHAR(100),
  Holding TINYINT(1) NOT NULL DEFAULT 0,
  Inventory TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS supplier (
  SupplierCode VARCHAR(15) NOT NULL PRIMARY KEY,
  SupplierName VARCHAR(100),
  AccountTypeID INT,
  Status CHAR(1) NOT NULL DEFAULT 'A'
);

CREATE TABLE IF NOT EXISTS item (
  ItemCode VARCHAR(20) NOT NULL PRIMARY KEY,
  ItemDesc VARCHAR(100),
  ItemSpecs VARCHAR(100),
  Status CHAR(1) NOT NULL DEFAULT 'A',
  ItemGroupCode VARCHAR(15),
  SellingPrice DOUBLE,
  Cost DOUBLE,
  UseUnit VARCHAR(15),
  BuyUnit VARCHAR(15),
  Packaging VARCHAR(45),
  Barcode VARCHAR(45),
  ReceivingAccount INT,
  HoldingAccount INT,
  Type VARCHAR(15),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME
);

CREATE TABLE IF NOT EXISTS itemitem (
  ItemItemID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Item1 VARCHAR(20),
  Item2 VARCHAR(20),
  Seq SMALLINT,
  Quantity DOUBLE
);

CREATE TABLE IF NOT EXISTS itemsupplier (
  ItemSupplierID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ItemCode VARCHAR(20),
  SupplierCode VARCHAR(15),
  CostDate DATETIME,
  Cost DOUBLE,
  Brand VARCHAR(45)
);

CREATE TABLE IF NOT EXISTS itemprice (
  ItemPriceID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ItemCode VARCHAR(20),
  Price DOUBLE
);

CREATE TABLE IF NOT EXISTS purchasing (
  PurchasingID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  PoNo VARCHAR(20),
  PoDate DATETIME,
  SupplierCode VARCHAR(15),
  SiteCode VARCHAR(15),
  ItemCode VARCHAR(20),
  CustomerCode VARCHAR(15),
  Quantity DOUBLE,
  ReceivedQuantity DOUBLE NOT NULL DEFAULT 0,
  Price DOUBLE,
  Percentage1 FLOAT,
  Percentage2 FLOAT,
  Percentage3 FLOAT,
  Percentage4 FLOAT,
  Percentage5 FLOAT
);

CREATE TABLE IF NOT EXISTS receivingsummary (
  ReceivingNo VARCHAR(20) NOT NULL PRIMARY KEY,
  ReceiptNo VARCHAR(45),
  SupplierCode VARCHAR(15),
  SiteCode VARCHAR(15),
  TypeCode VARCHAR(15),
  DocumentDate DATETIME,
  DeliveryDate DATETIME,
  ActualReceivedDate DATETIME,
  PreparedBy VARCHAR(15),
  ApprovedBy VARCHAR(15),
  ApprovedDate DATETIME,
  OriginalAmount DOUBLE,
  VehicleNo VARCHAR(15),
  ReceivedBy VARCHAR(45),
  Remarks VARCHAR(255),
  Status CHAR(1) NOT NULL DEFAULT 'N',
  Sent TINYINT(1) NOT NULL DEFAULT 0,
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME
);

CREATE TABLE IF NOT EXISTS receiving (
  ReceivingID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ReceivingNo VARCHAR(20),
  ItemCode VARCHAR(20),
  PurchasingID INT,
  CustomerCode VARCHAR(15),
  AccountTypeID INT,
  HoldingAccount INT,
  ReceivedQuantity DOUBLE NOT NULL DEFAULT 0,
  IssuedQuantity DOUBLE NOT NULL DEFAULT 0,
  Price DOUBLE,
  Percentage1 FLOAT,
  Percentage2 FLOAT,
  Percentage3 FLOAT,
  Percentage4 FLOAT,
  Percentage5 FLOAT,
  Vatable TINYINT(1) NOT NULL DEFAULT 0,
  Amount DOUBLE,
  VatAmount DOUBLE,
  Weight DOUBLE,
  ExpiryDate DATE,
  BatchNo VARCHAR(45),
  QcTagNo VARCHAR(45),
  Remarks VARCHAR(255),
  MemoNo VARCHAR(20),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME
);

CREATE TABLE IF NOT EXISTS salesman (
  SalesManCode VARCHAR(15) NOT NULL PRIMARY KEY,
  SalesManName VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS terms (
  TermCode VARCHAR(15) NOT NULL PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS section (
  SectionID INT NOT NULL AUTO_INCREMENT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS counter (
  CounterNo VARCHAR(15) NOT NULL PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS customer (
  CustomerCode VARCHAR(15) NOT NULL PRIMARY KEY,
  CustomerName VARCHAR(100),
  IdentificationNo VARCHAR(45),
  Address VARCHAR(255),
  SalesManCode VARCHAR(15),
  TermCode VARCHAR(15),
  Discount DOUBLE,
  CreditLimit DOUBLE,
  SpecialDiscount TINYINT(1) NOT NULL DEFAULT 0,
  EWT TINYINT(1) NOT NULL DEFAULT 0,
  Status CHAR(1) NOT NULL DEFAULT 'A'
);

CREATE TABLE IF NOT EXISTS withdrawalsummary (
  WithdrawalNo VARCHAR(20) NOT NULL PRIMARY KEY,
  SiteCode VARCHAR(15) NOT NULL,
  DocumentNo VARCHAR(45),
  GrsNo VARCHAR(45),
  Receiver VARCHAR(45),
  DocumentDate DATETIME NOT NULL,
  DeliveryDate DATETIME,
  Pickeddate DATETIME,
  ApprovedDate DATETIME,
  TypeCode VARCHAR(15),
  Discount DOUBLE,
  EWT TINYINT(1) NOT NULL DEFAULT 0,
  StatementNo VARCHAR(45),
  Remarks VARCHAR(255),
  StatementDate DATE,
  CounterNo VARCHAR(15),
  Status CHAR(1) NOT NULL DEFAULT 'N',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  TermCode VARCHAR(15),
  ApprovedBy VARCHAR(15),
  PreparedBy VARCHAR(15) NOT NULL,
  PickedBy VARCHAR(15),
  CustomerCode VARCHAR(15),
  SalesManCode VARCHAR(15),
  SectionID INT,
  DiscountCode1 VARCHAR(20),
  DiscountCode2 VARCHAR(20),
  TripNo VARCHAR(15),
  DiscountPercentage DOUBLE,
  DrNo VARCHAR(45)
);

CREATE TABLE IF NOT EXISTS withdrawal (
  WithdrawalID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  WithdrawalNo VARCHAR(20),
  ItemCode VARCHAR(20),
  ReleasedQuantity DOUBLE,
  ReceivedQuantity DOUBLE,
  Price DOUBLE,
  Amount DOUBLE,
  PaidAmount DOUBLE,
  WithdrawalStatus CHAR(1) NOT NULL DEFAULT 'N',
  MemoNo VARCHAR(20),
  CreatedID VARCHAR(15),
  CreatedDate DATETIME,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME
);

CREATE TABLE IF NOT EXISTS payment (
  PaymentID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  WithdrawalNo VARCHAR(20),
  PaidAmount DOUBLE
);

CREATE TABLE IF NOT EXISTS withdrawalreceiving (
  WithdrawalReceivingID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ReceivingID INT,
  WithdrawalID INT,
  Quantity DOUBLE
);

CREATE TABLE IF NOT EXISTS transfersummary (
  TransferNo VARCHAR(20) NOT NULL PRIMARY KEY,
  TransferDate DATE NOT NULL,
  Remarks VARCHAR(100),
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME,
  SiteCode1 VARCHAR(15) NOT NULL,
  SiteCode2 VARCHAR(15) NOT NULL,
  PreparedBy VARCHAR(15) NOT NULL,
  ApprovedBy VARCHAR(15),
  ApprovedDate DATETIME,
  RfgtNo VARCHAR(45),
  Status CHAR(1) NOT NULL DEFAULT 'N',
  RequestedBy VARCHAR(45),
  ReceivedBy VARCHAR(45)
);

CREATE TABLE IF NOT EXISTS transfer (
  TransferID BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  TransferNo VARCHAR(20) NOT NULL,
  ItemCode VARCHAR(20) NOT NULL,
  ReceivingID INT,
  TransferQty DOUBLE NOT NULL DEFAULT 0,
  Quantity DOUBLE NOT NULL DEFAULT 0,
  ReceivedQty DOUBLE NOT NULL DEFAULT 0,
  Price DOUBLE NOT NULL DEFAULT 0,
  Amount DOUBLE NOT NULL DEFAULT 0,
  Remarks VARCHAR(100),
  Seq INT,
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME
);

CREATE TABLE IF NOT EXISTS vehicle (
  VehicleNo VARCHAR(15) NOT NULL PRIMARY KEY,
  Description VARCHAR(45) NOT NULL,
  VehicleGroupNo VARCHAR(15),
  Category CHAR(1),
  Size VARCHAR(15),
  PlateNo VARCHAR(15),
  EngineNo VARCHAR(15),
  AcquisitionDate DATETIME,
  OriginalMileage DOUBLE,
  Rate DOUBLE,
  Status CHAR(1) NOT NULL DEFAULT 'A',
  CreatedID VARCHAR(15) NOT NULL,
  CreatedDate DATETIME NOT NULL,
  UpdatedID VARCHAR(15),
  UpdatedDate DATETIME
);

CREATE TABLE IF NOT EXISTS withdrawalreturn (
  ReturnNo VARCHAR(20) NOT NULL PRIMARY KEY,
  ReturnDate DATETIME,
  Remarks VARCHAR(255),
  PreparedBy VARCHAR(15),
  CustomerCode VARCHAR(15),
  Status CHAR(1) NOT NULL DEFAULT 'N',
  SiteCode VARCHAR(15)
);

CREATE TABLE IF NOT EXISTS withdrawalreturndetail (
  ReturnNo VARCHAR(20) NOT NULL,
  WithdrawalID INT NOT NULL,
  Quantity DOUBLE,
  PRIMARY KEY (ReturnNo, WithdrawalID)
);

CREATE TABLE IF NOT EXISTS memo (
  MemoNo VARCHAR(20) NOT NULL PRIMARY KEY,
  MemoDate DATETIME,
  PreparedBy VARCHAR(15),
  CustomerCode VARCHAR(15),
  SiteCode VARCHAR(15)
);

-- Seed rows: one site, one user with the rights the forms ask for, and the transaction types.
INSERT IGNORE INTO site (SiteCode, SiteName, Status) VALUES ('MAIN', 'Main', 'A');

INSERT IGNORE INTO user (UserCode, UserName, Password, SiteCode, Status) VALUES ('admin', 'Administrator', 'admin', 'MAIN', 'A');

INSERT IGNORE INTO userrights (UserCode, Rights) VALUES
  ('admin', 'Receiving Entry - Approve'),
  ('admin', 'Receiving Entry - Print'),
  ('admin', 'Receiving Entry - Edit'),
  ('admin', 'Receiving Entry - Edit Approved'),
  ('admin', 'Voucher Entry - Approve'),
  ('admin', 'Voucher Entry - Print'),
  ('admin', 'Voucher Entry - Edit'),
  ('admin', 'Voucher Entry - Edit Approved');

INSERT IGNORE INTO transactiontype (TypeCode, TypeDesc, SeriesCode) VALUES
  ('RR', 'Receiving Report', 'RR'),
  ('ST', 'Stock Transfer', 'ST'),
  ('Voucher', 'Voucher', 'VC');
