-- Sample content: five made-up birds in three made-up families. Every table is filled for each.
--
-- Media ids the content names (placeholders are made for them):
--   icons  T<id>, O<id>     species 1101 1102 1201 1202 1301
--   images I<id>            species id * 10 + 1 Portrait, 2 LargePortrait, 3 FieldMarkMask,
--                           4 BodyIllustration, 5 HeadIllustration, 6 FlightIllustration,
--                           7 RangeMaps.RangeMapID, 8 Photos.ValueID, 9 Portraits.X4
--                           (11011-11019, 11021-11029, 12011-12019, 12021-12029, 13011-13019);
--                           ConservationStatus 9001 9002 9003; ImageValues 201 202 203
--   sounds S<id>            species id * 100 + 1 song, + 2 call (ListenToCalls, GeneralObject2.Call,
--                           SimilarSounds: 110101 110102 110201 110202 120101 120102 120201 120202
--                           130101 130102); SoundValues 301 302 303
-- BAM records of these species: assets/bam/*.BAM.

INSERT INTO Family VALUES
 (1, 20, 'Reedlarks', 'Reedlarks', 'Alouettes des roseaux', 'Alondras de carrizal', 'Calamalaudidae'),
 (2, 10, 'Emberfinches', 'Emberfinches', 'Pinsons braise', 'Pinzones brasa', 'Pyrrhospizidae'),
 (3, 30, 'Shorewhistlers', 'Shorewhistlers', 'Siffleurs de rivage', 'Silbadores de playa', 'Aegialophonidae');

INSERT INTO Objects VALUES
 (1101, 'Golden Reedlark', 1, 1, 'Golden', 'Reedlark', 'Alouette', 'dorée', 'Alondra', 'dorada',
  'Alouette dorée', 'Alondra dorada', 'GORE', '990101', 'CALAUR', 'Least Concern', 'Made-up Studio', 'Calamalauda aurea'),
 (1102, 'Dusky Reedlark', 2, 1, 'Dusky', 'Reedlark', 'Alouette', 'sombre', 'Alondra', 'oscura',
  'Alouette sombre', 'Alondra oscura', 'DURE', '990102', 'CALFUS', 'Near Threatened', 'Made-up Studio', 'Calamalauda fusca'),
 (1201, 'Ember Finch', 1, 2, 'Ember', 'Finch', 'Pinson', 'braise', 'Pinzón', 'brasa',
  'Pinson braise', 'Pinzón brasa', 'EMFI', '990201', 'PYRIGN', 'Least Concern', 'Made-up Studio', 'Pyrrhospiza ignea'),
 (1202, 'Ashy Emberfinch', 2, 2, 'Ashy', 'Emberfinch', 'Pinson', 'cendré', 'Pinzón', 'ceniciento',
  'Pinson cendré', 'Pinzón ceniciento', 'ASEM', '990202', 'PYRCIN', 'Least Concern', 'Made-up Studio', 'Pyrrhospiza cinerea'),
 (1301, 'Piperel', 1, 3, 'Piperel', 'Piperel', 'Piperelle', 'Piperelle', 'Piperel', 'Piperel',
  'Piperelle', 'Piperel', 'PIPE', '990301', 'AEGLIT', 'Vulnerable', 'Made-up Studio', 'Aegialophonus litoralis');

INSERT INTO GeneralObject2 VALUES
 (1101, 'Calamalauda aurea', 'Passeriformes', 'Reedlarks (Calamalaudidae)',
  'A bright lark of wet meadows that sings from the tops of reeds.', 11011, 110101, 'tsee-tsee-churr', 11012,
  'Common and widespread.', 9001),
 (1102, 'Calamalauda fusca', 'Passeriformes', 'Reedlarks (Calamalaudidae)',
  'A dark, secretive reedlark of cattail marshes.', 11021, 110201, 'low chup', 11022,
  'Declining where marshes are drained.', 9002),
 (1201, 'Pyrrhospiza ignea', 'Passeriformes', 'Emberfinches (Pyrrhospizidae)',
  'A small red finch of forest edges, often in noisy flocks.', 12011, 120101, 'tink-tink', 12012,
  'Common and widespread.', 9001),
 (1202, 'Pyrrhospiza cinerea', 'Passeriformes', 'Emberfinches (Pyrrhospizidae)',
  'A plain gray finch of brushy fields.', 12021, 120201, 'dry chek', 12022,
  'Common and widespread.', 9001),
 (1301, 'Aegialophonus litoralis', 'Charadriiformes', 'Shorewhistlers (Aegialophonidae)',
  'A stocky shorebird whose whistles carry over the surf.', 13011, 130101, 'pee-rel', 13012,
  'Vulnerable to disturbance on nesting beaches.', 9003);

INSERT INTO BillShapes VALUES (1, 'Thin and pointed'), (2, 'Short and conical'), (3, 'Short and straight');
INSERT INTO ObjectBillShape VALUES (1101, 1), (1102, 1), (1201, 2), (1202, 2), (1301, 3);

INSERT INTO IdentifyObject2 VALUES
 (1101, 11013, 11014, 11015, 11016, '6-7', '0.8', '11-12', 'Yellow', 'Sparrow-sized', 'Pale yellow',
  'Brown with dark streaks', 'Streaked', 'Plain', 'Dark brown', 'Yellow eyebrow', 'Brown', 'Yellow', 'Brown',
  'Yellow', '', 'Fluttering', 'Notched', 'Dark with white edges', 'Pale', 'Brown'),
 (1102, 11023, 11024, 11025, 11026, '6.5-7.5', '0.9', '11-13', 'Brown', 'Sparrow-sized', 'Buff',
  'Dark brown', 'Plain', 'Lightly streaked', 'Dark brown', 'Plain', 'Dark brown', 'Brown', 'Brown',
  'Buff', '', 'Low and direct', 'Rounded', 'Plain', 'Buff', 'Dark brown'),
 (1201, 12013, 12014, 12015, 12016, '5-5.5', '0.5', '8-9', 'Red', 'Small', 'Rosy red',
  'Red with gray wings', 'Plain', 'Plain', 'Black', 'Red', 'Red', 'Red', 'Gray',
  'Red', '', 'Bouncing', 'Forked', 'Plain', 'Gray', 'Red'),
 (1202, 12023, 12024, 12025, 12026, '5.5-6', '0.5', '8.5-9.5', 'Gray', 'Small', 'Pale gray',
  'Ash gray', 'Plain', 'Plain', 'Black', 'Plain', 'Gray', 'Gray', 'Gray',
  'White', '', 'Bouncing', 'Notched', 'Plain', 'White', 'Gray'),
 (1301, 13013, 13014, 13015, 13016, '8-9', '2.0', '16-18', 'Gray', 'Robin-sized', 'White',
  'Sandy gray', 'Scaled', 'Plain', 'Dark', 'Black breast band', 'Sandy gray', 'White', 'Sandy gray',
  'White', 'Yellow', 'Fast and low', 'Square', 'Black tip', 'White', 'Gray');

INSERT INTO Groups VALUES (1, 'Basic Group', 1), (2, 'Appearance', 2);
INSERT INTO Attributes VALUES
 (11, 'Habitat', 1, 1, 1, 'Choose the places where you saw the bird.', NULL),
 (13, 'Shape', 2, 2, 1, 'Choose the shape closest to the bird''s.', NULL),
 (15, 'Song', 3, 3, 1, 'Listen and choose the song type you heard.', NULL),
 (17, 'Time of Day', 1, 4, 1, 'Choose when the bird was active.', 'tod'),
 (12, 'Length', 4, 5, 2, 'Set the range of the bird''s length in inches.', NULL),
 (14, 'Primary Color', 1, 6, 2, 'Choose the colors you noticed.', NULL);
INSERT INTO AttributeGroups VALUES (11, 1), (13, 1), (15, 1), (17, 1), (12, 2), (14, 2);

INSERT INTO TextValues VALUES
 (101, 'Marsh'), (102, 'Forest edge'), (103, 'Grassland'), (104, 'Seashore'),
 (111, 'Yellow'), (112, 'Brown'), (113, 'Red'), (114, 'Gray'),
 (121, 'Morning'), (122, 'Midday'), (123, 'Evening'), (124, 'Night');
INSERT INTO ImageValues VALUES (201, 'Lark-like'), (202, 'Finch-like'), (203, 'Plover-like');
INSERT INTO SoundValues VALUES (301, 'Trill'), (302, 'Whistle'), (303, 'Chatter');
INSERT INTO NumberValues VALUES (401, 6, 7), (402, 6.5, 7.5), (403, 5, 5.5), (404, 5.5, 6), (405, 8, 9);
INSERT INTO AttributeValueOrder VALUES (17, 121, 1), (17, 122, 2), (17, 123, 3), (17, 124, 4);

INSERT INTO ObjectAttributeValueAssignments VALUES
 (1101, 11, 101), (1101, 11, 103), (1102, 11, 101), (1201, 11, 102), (1202, 11, 102), (1202, 11, 103), (1301, 11, 104),
 (1101, 13, 201), (1102, 13, 201), (1201, 13, 202), (1202, 13, 202), (1301, 13, 203),
 (1101, 15, 301), (1201, 15, 301), (1102, 15, 302), (1301, 15, 302), (1202, 15, 303),
 (1101, 12, 401), (1102, 12, 402), (1201, 12, 403), (1202, 12, 404), (1301, 12, 405),
 (1101, 14, 111), (1101, 14, 112), (1102, 14, 112), (1201, 14, 113), (1202, 14, 114), (1301, 14, 114),
 (1101, 17, 121), (1101, 17, 123), (1102, 17, 121), (1201, 17, 121), (1201, 17, 122),
 (1202, 17, 122), (1202, 17, 123), (1301, 17, 123), (1301, 17, 124);

INSERT INTO Portraits VALUES
 (1101, 'Adult', '11019', 'Made-up Studio', 'Golden Reedlark', 'https://example.org', 'Adult in spring'),
 (1102, 'Adult', '11029', 'Made-up Studio', 'Dusky Reedlark', 'https://example.org', 'Adult in spring'),
 (1201, 'Adult male', '12019', 'Made-up Studio', 'Ember Finch', 'https://example.org', 'Male in summer'),
 (1202, 'Adult', '12029', 'Made-up Studio', 'Ashy Emberfinch', 'https://example.org', 'Adult in fall'),
 (1301, 'Breeding adult', '13019', 'Made-up Studio', 'Piperel', 'https://example.org', 'Adult on a beach'),
 (1103, 'Juvenile', '11022', 'Made-up Studio', 'Dusky Reedlark', 'https://example.org', 'Juvenile in fall');
INSERT INTO ObjectsPortraits VALUES (1101, 1101), (1102, 1102), (1102, 1103), (1201, 1201), (1202, 1202), (1301, 1301);
INSERT INTO Photos VALUES
 (1101, 1101, 'Singing from a reed', 'J. Doe', 'Golden Reedlark', 11018, 'https://example.org'),
 (1102, 1102, 'In a cattail marsh', 'J. Doe', 'Dusky Reedlark', 11028, 'https://example.org'),
 (1201, 1201, 'Male at a feeder', 'R. Roe', 'Ember Finch', 12018, 'https://example.org'),
 (1202, 1202, 'On a fence wire', 'R. Roe', 'Ashy Emberfinch', 12028, 'https://example.org'),
 (1301, 1301, 'At the tide line', 'J. Doe', 'Piperel', 13018, 'https://example.org');
INSERT INTO RangeMaps VALUES (11017, 1101), (11027, 1102), (12017, 1201), (12027, 1202), (13017, 1301);
INSERT INTO RangeObject2 VALUES
 (1101, 'Breeds in wet meadows of the Pacific coast; winters south to Mexico.'),
 (1102, 'Resident in coastal marshes of California.'),
 (1201, 'Resident along forest edges across the West.'),
 (1202, 'Breeds in the Northeast; winters in the Southeast.'),
 (1301, 'Breeds on Pacific beaches and in Hawaii; winters on mudflats.');

INSERT INTO ListenToCalls VALUES
 (110101, 1101, 'Song', 'Male singing at dawn', 'CA', 'A. Reed'),
 (110102, 1101, 'Call', 'Flight call', 'OR', 'A. Reed'),
 (110201, 1102, 'Song', 'Quiet song from cover', 'CA', 'M. Calloway'),
 (110202, 1102, 'Call', 'Alarm call', 'CA', 'M. Calloway'),
 (120101, 1201, 'Song', 'Male song', 'WA', 'A. Reed'),
 (120102, 1201, 'Call', 'Flock calls', 'OR', 'A. Reed'),
 (120201, 1202, 'Song', 'Song from a fence post', 'ME', 'M. Calloway'),
 (120202, 1202, 'Call', 'Contact call', 'ME', 'M. Calloway'),
 (130101, 1301, 'Song', 'Display whistles', 'HI', 'A. Reed'),
 (130102, 1301, 'Call', 'Flight call', 'CA', 'A. Reed');
INSERT INTO SimilarSounds VALUES
 (110101, 'Golden Reedlark song'), (110201, 'Dusky Reedlark song'), (120101, 'Ember Finch song'),
 (120201, 'Ashy Emberfinch song'), (130101, 'Piperel song');
INSERT INTO ObjectSimilarSounds VALUES (1101, 110201), (1102, 110101), (1201, 120201), (1202, 120101), (1301, 110101);
INSERT INTO RelatedBirds VALUES (1101, 1102), (1201, 1202), (1301, 1101);

INSERT INTO BehaveObject VALUES
 (1101, 'Sings from reed tops in the open.', 'Wet meadows and marsh edges.', 'Nests low in dense grass.',
  'Walks on the ground picking seeds and insects.', 'Seeds, insects', 'Dusky Reedlark is darker and plainer.',
  'Ground', 'Monogamous', 'Pale olive, speckled', '3-5', '12-13', 'Female', 'Grass and reed stems',
  'A thin tsee-tsee followed by a churr.', 'Short-distance migrant.', 'Sings most at dawn and again at dusk.'),
 (1102, 'Stays hidden in tall marsh plants.', 'Cattail marshes.', 'Nests in cattails above water.',
  'Gleans insects from stems.', 'Insects', 'Golden Reedlark is brighter with a yellow eyebrow.',
  'Marsh', 'Monogamous', 'Brown', '3-4', '13-14', 'Female', 'Cattail leaves',
  'Low chup notes and a soft warble.', 'Resident.', 'Active in the early morning.'),
 (1201, 'Moves in small noisy flocks.', 'Forest edges and gardens.', 'Nests in shrubs.',
  'Takes seeds from plants and feeders.', 'Seeds, buds', 'Ashy Emberfinch lacks red.',
  'Shrub', 'Monogamous', 'Pale blue', '4-5', '11-12', 'Female', 'Twigs and rootlets',
  'A bright tinkling trill.', 'Resident.', 'Feeds through the morning and midday.'),
 (1202, 'A quiet finch of brushy fields.', 'Brushy fields and hedgerows.', 'Nests low in bushes.',
  'Forages on the ground for seeds.', 'Seeds', 'Ember Finch is red.',
  'Shrub', 'Monogamous', 'White', '4-6', '12', 'Female', 'Grass',
  'A dry chattering song.', 'Medium-distance migrant.', 'Active at midday and in the evening.'),
 (1301, 'A stocky shorebird of open beaches.', 'Sandy beaches and mudflats.', 'Nests in a scrape on the sand.',
  'Runs and stops, picking small animals from the sand.', 'Worms, small crabs', 'Larger than other small plovers.',
  'Ground', 'Monogamous', 'Buff with dark spots', '3-4', '24-27', 'Both parents', 'Shells and pebbles',
  'Clear whistled pee-rel.', 'Long-distance migrant.', 'Feeds at evening low tides and by moonlight.');

INSERT INTO InterestingFacts VALUES
 (1101, 'Golden Reedlarks can sing while hovering.'), (1101, 'Pairs often return to the same meadow.'),
 (1102, 'The Dusky Reedlark is rarely seen in the open.'),
 (1201, 'Ember Finches bathe in groups.'), (1202, 'Ashy Emberfinches store seeds in bark cracks.'),
 (1301, 'Piperels can fly nonstop across the Pacific to Hawaii.');

INSERT INTO FamilyDescriptions VALUES
 (1, 'Reedlarks' || char(10) || char(10) || 'Size' || char(10) || 'Small songbirds, 6-8 inches.' || char(10) || char(10) ||
     'Habitat' || char(10) || 'Wet meadows and marshes.'),
 (2, 'Emberfinches' || char(10) || char(10) || 'Size' || char(10) || 'Small finches, 5-6 inches.' || char(10) || char(10) ||
     'Habitat' || char(10) || 'Forest edges and brushy fields.'),
 (3, 'Shorewhistlers' || char(10) || char(10) || 'Size' || char(10) || 'Stocky shorebirds, 8-10 inches.' || char(10) || char(10) ||
     'Habitat' || char(10) || 'Beaches and mudflats.');
UPDATE FamilyDescriptions SET FamilyDescriptionName = replace(FamilyDescriptionName, char(10), char(13, 10));
INSERT INTO ObjectFamilyDescription VALUES (1101, 1), (1102, 1), (1201, 2), (1202, 2), (1301, 3);

INSERT INTO TimeOfDays VALUES (1, 'Morning'), (2, 'Midday'), (3, 'Evening'), (4, 'Night');
INSERT INTO ObjectTimeOfDay VALUES (1101, 1), (1101, 3), (1102, 1), (1201, 1), (1201, 2), (1202, 2), (1202, 3),
 (1301, 3), (1301, 4);
INSERT INTO DbCapabilities VALUES ('TOD'), ('BAM');
