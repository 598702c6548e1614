INSERT INTO body_parts (_id, name, color) VALUES (1, 'Chest', '8D2B16');
INSERT INTO body_parts (_id, name, color) VALUES (2, 'Back', '8D8816');
INSERT INTO body_parts (_id, name, color) VALUES (3, 'Biceps', '558D16');
INSERT INTO body_parts (_id, name, color) VALUES (4, 'Triceps', '168D8A');
INSERT INTO body_parts (_id, name, color) VALUES (5, 'Shoulders', '16468D');
INSERT INTO body_parts (_id, name, color) VALUES (6, 'Legs', '59168D');
INSERT INTO body_parts (_id, name, color) VALUES (7, 'Abs', '8D1653');
INSERT INTO body_parts (_id, name, color) VALUES (8, 'Other', 'B4C71F');
