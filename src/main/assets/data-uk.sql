INSERT INTO body_parts (_id, name, color) VALUES (1, 'Груди', '8D2B16');
INSERT INTO body_parts (_id, name, color) VALUES (2, 'Спина', '8D8816');
INSERT INTO body_parts (_id, name, color) VALUES (3, 'Біцепс', '558D16');
INSERT INTO body_parts (_id, name, color) VALUES (4, 'Трицепс', '168D8A');
INSERT INTO body_parts (_id, name, color) VALUES (5, 'Плечі', '16468D');
INSERT INTO body_parts (_id, name, color) VALUES (6, 'Ноги', '59168D');
INSERT INTO body_parts (_id, name, color) VALUES (7, 'Прес', '8D1653');
INSERT INTO body_parts (_id, name, color) VALUES (8, 'Інше', 'B4C71F');
