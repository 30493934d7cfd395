-- Schema of the content database (assets/WingedExplorer.<VERSION_OBB>.db), as the app reads it
-- through SqliteDataRepository, SupportedFeaturesByDatabase and DirectQueryService.
-- Column names are read case-sensitively by name: keep the spelling.

CREATE TABLE Family (FamilyID INTEGER PRIMARY KEY, Priority INTEGER, FamilyName TEXT, FamilyGroupName TEXT,
  "FamilyGroupName-FR" TEXT, "FamilyGroupName-ES" TEXT, FamilyLatin TEXT);

CREATE TABLE Objects (ID INTEGER PRIMARY KEY, Title TEXT, Sort INTEGER, Family INTEGER REFERENCES Family(FamilyID),
  FName TEXT, LName TEXT, "FName-FR" TEXT, "LName-FR" TEXT, "FName-ES" TEXT, "LName-ES" TEXT,
  "Title-FR" TEXT, "Title-ES" TEXT, BandingCode TEXT, ITIS TEXT, CODE6 TEXT, ConservationText TEXT,
  Artist TEXT, LatinName TEXT);

-- Family here is the family's full name as text. Portrait, LargePortrait and ConservationStatus
-- are image ids, Call a sound id.
CREATE TABLE GeneralObject2 (ObjectID INTEGER PRIMARY KEY, Latin TEXT, "Order" TEXT, Family TEXT, General TEXT,
  Portrait INTEGER, Call INTEGER, CallText TEXT, LargePortrait INTEGER, ConservationDescription TEXT,
  ConservationStatus INTEGER);

-- FieldMarkMask and the three illustrations are image ids. LengthRange and WingSpanRange are inches
-- ("min-max"), Weight ounces.
CREATE TABLE IdentifyObject2 (ObjectID INTEGER PRIMARY KEY, FieldMarkMask INTEGER, BodyIllustration INTEGER,
  HeadIllustration INTEGER, FlightIllustration INTEGER, LengthRange TEXT, Weight TEXT, WingSpanRange TEXT,
  Color TEXT, Size TEXT, Underparts TEXT, UpperParts TEXT, BackPattern TEXT, BellyPattern TEXT, EyeColor TEXT,
  HeadPattern TEXT, CrownColor TEXT, ForeheadColor TEXT, NapeColor TEXT, ThroatColor TEXT, CereColor TEXT,
  FlightPattern TEXT, TailShape TEXT, TailPattern TEXT, UnderTail TEXT, UpperTail TEXT);
CREATE TABLE BillShapes (BillShapeID INTEGER PRIMARY KEY, BillShapeName TEXT);
CREATE TABLE ObjectBillShape (ObjectID INTEGER, BillShapeID INTEGER);

-- Search: DataType 1 text, 2 image, 3 sound, 4 number. InAppKey names the purchase an attribute needs.
CREATE TABLE Groups (Id INTEGER PRIMARY KEY, Title TEXT, Priority INTEGER);
CREATE TABLE Attributes (ID INTEGER PRIMARY KEY, Title TEXT, DataType INTEGER, Priority INTEGER, GroupId INTEGER,
  HowToUse TEXT, InAppKey TEXT);
CREATE TABLE AttributeGroups (AttributeId INTEGER, GroupId INTEGER);
CREATE TABLE AttributeValueOrder (AttributeId INTEGER, ValueId INTEGER, "Order" INTEGER);
CREATE TABLE TextValues (ID INTEGER PRIMARY KEY, Description TEXT);
CREATE TABLE ImageValues (ID INTEGER PRIMARY KEY, Description TEXT);
CREATE TABLE SoundValues (ID INTEGER PRIMARY KEY, Description TEXT);
CREATE TABLE NumberValues (ID INTEGER PRIMARY KEY, MinValue REAL, MaxValue REAL);
CREATE TABLE ObjectAttributeValueAssignments (Object INTEGER, Attribute INTEGER, Value INTEGER);

-- Media: Portraits.X4, Photos.ValueID and RangeMaps.RangeMapID are image ids; ListenToCallID and
-- SimilarSounds.ID are sound ids.
CREATE TABLE Portraits (ID INTEGER PRIMARY KEY, Description TEXT, X4 TEXT, MetaCreator TEXT, MetaHeadline TEXT,
  MetaWebsite TEXT, MetaDescription TEXT);
CREATE TABLE ObjectsPortraits (ObjectID INTEGER, PortraitID INTEGER);
CREATE TABLE Photos (ID INTEGER PRIMARY KEY, ObjectID INTEGER, Description TEXT, MetaCreator TEXT, MetaHeadline TEXT,
  ValueID INTEGER, MetaWebsite TEXT);
CREATE TABLE RangeMaps (RangeMapID INTEGER PRIMARY KEY, ObjectID INTEGER);
CREATE TABLE RangeObject2 (ObjectID INTEGER PRIMARY KEY, RangeAndBreeding TEXT);
CREATE TABLE ListenToCalls (ListenToCallID INTEGER PRIMARY KEY, ObjectID INTEGER, Title TEXT, Description TEXT,
  Location TEXT, Recordist TEXT);
CREATE TABLE SimilarSounds (ID INTEGER PRIMARY KEY, Description TEXT);
CREATE TABLE ObjectSimilarSounds (ObjectID INTEGER, SimilarSoundID INTEGER);
CREATE TABLE RelatedBirds (Object1 INTEGER, Object2 INTEGER);

-- Texts
CREATE TABLE BehaveObject (ObjectID INTEGER PRIMARY KEY, Overview TEXT, RangeAndHabitat TEXT, BreedingAndNesting TEXT,
  ForagingAndFeeding TEXT, ReadilyEats TEXT, SimilarSpecies TEXT, BreedingLocation TEXT, BreedingType TEXT,
  EggColor TEXT, NumberOfEggs TEXT, IncubationDays TEXT, EggIncubator TEXT, NestMaterial TEXT, Vocalization TEXT,
  Migration TEXT, TimeOfDayNotes TEXT);
CREATE TABLE InterestingFacts (ObjectID INTEGER, Text TEXT);
-- FamilyDescriptionName: "Header\r\n\r\nTitle\r\nBody\r\n\r\nTitle\r\nBody..."
CREATE TABLE FamilyDescriptions (FamilyDescriptionID INTEGER PRIMARY KEY, FamilyDescriptionName TEXT);
CREATE TABLE ObjectFamilyDescription (ObjectID INTEGER, FamilyDescriptionID INTEGER);

-- Time of day (paid content, shown when DbCapabilities lists 'TOD')
CREATE TABLE TimeOfDays (TimeOfDayId INTEGER PRIMARY KEY, TimeOfDayName TEXT);
CREATE TABLE ObjectTimeOfDay (ObjectId INTEGER, TimeOfDayID INTEGER);
CREATE TABLE DbCapabilities (Capability TEXT);
