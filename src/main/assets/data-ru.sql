INSERT INTO body_parts (_id, name, color) VALUES (1, 'Грудь', '8D2B16');
INSERT INTO body_parts (_id, name, color) VALUES (2, 'Спина', '8D8816');
INSERT INTO body_parts (_id, name, color) VALUES (3, 'Бицепс', '558D16');
INSERT INTO body_parts (_id, name, color) VALUES (4, 'Трицепс', '168D8A');
INSERT INTO body_parts (_id, name, color) VALUES (5, 'Плечи', '16468D');
INSERT INTO body_parts (_id, name, color) VALUES (6, 'Ноги', '59168D');
INSERT INTO body_parts (_id, name, color) VALUES (7, 'Пресс', '8D1653');
INSERT INTO body_parts (_id, name, color) VALUES (8, 'Другое', 'B4C71F');
