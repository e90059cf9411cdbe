-- Source of the bundled content database. The asset shape_collage_database_encryptDB_11132018 is
-- this database encrypted as CryptoUtils.decrypt reads it (see README: "The bundled database").
PRAGMA user_version = 1;

CREATE TABLE collage_detail (sno INTEGER, category TEXT, item_id INTEGER, canvas_width REAL, canvas_height REAL, collage_type INTEGER, preview_image TEXT, preview_image_path TEXT);
CREATE TABLE collage_item (sno INTEGER, item_id INTEGER, path_data TEXT, shape_left REAL, shape_top REAL, shape_width REAL, shape_height REAL, is_rectangle TEXT, is_rotated TEXT);
CREATE TABLE design_detail (sno INTEGER, category TEXT, item_id INTEGER, canvas_width REAL, canvas_height REAL, design_type INTEGER, preview_image TEXT, preview_image_path TEXT);
CREATE TABLE design_item (sno INTEGER, item_id INTEGER, path_data TEXT, shape_left REAL, shape_top REAL, shape_width REAL, shape_height REAL, is_rectangle TEXT, is_rotated TEXT);
CREATE TABLE poster_collection_1 (id INTEGER, category_id INTEGER, category_name TEXT, preview_url_path TEXT, preview_sdcard_path TEXT);
CREATE TABLE poster_collection_2 (id INTEGER, category INTEGER, position INTEGER, image_name TEXT, text_1 TEXT, image_sdcard_path TEXT, text_font TEXT, rotation_angle REAL, text_size REAL, text_color_code INTEGER, path TEXT, opacity REAL, sequence_wise INTEGER);
CREATE TABLE poster_collection_3 (id INTEGER, category INTEGER, position INTEGER, x REAL, y REAL, w REAL, h REAL, is_center_inseted INTEGER, path TEXT, image_path TEXT);
CREATE TABLE background (sno INTEGER, category_id INTEGER, category_name TEXT, preview_image TEXT, preview_image_path TEXT, item_type TEXT, ratio REAL, item_count INTEGER);
CREATE TABLE background_details (sno INTEGER, category_id INTEGER, background_image TEXT, background_image_path TEXT);
CREATE TABLE frame (sno INTEGER, category_id INTEGER, category_name TEXT, preview_image TEXT, preview_image_path TEXT, item_type TEXT, ratio REAL, item_count INTEGER);
CREATE TABLE frame_details (sno INTEGER, category_id INTEGER, frame_image TEXT, frame_image_path TEXT);
CREATE TABLE sticker (sno INTEGER, category_id INTEGER, category_name TEXT, preview_image TEXT, preview_image_path TEXT, item_type TEXT, ratio REAL, item_count INTEGER);
CREATE TABLE sticker_details (sno INTEGER, category_id INTEGER, sticker_image TEXT, sticker_image_path TEXT);
CREATE TABLE collage_version (id INTEGER PRIMARY KEY, current_index INTEGER, update_index INTEGER);
CREATE TABLE design_version (id INTEGER PRIMARY KEY, current_index INTEGER, update_index INTEGER);
CREATE TABLE poster_collection_version (id INTEGER PRIMARY KEY, current_index INTEGER, update_index INTEGER);
CREATE TABLE background_version (id INTEGER PRIMARY KEY, current_index INTEGER, update_index INTEGER);
CREATE TABLE frame_version (id INTEGER PRIMARY KEY, current_index INTEGER, update_index INTEGER);
CREATE TABLE sticker_version (id INTEGER PRIMARY KEY, current_index INTEGER, update_index INTEGER);

-- Collage layouts on a 500 x 500 canvas; a polygon's numbers are x y pairs inside its shape's box.
INSERT INTO collage_detail VALUES
 (1, 'Classic', 1, 500, 500, 2, 'https://thumbs.example.com/collage/classic_2.png?dl=1', NULL),
 (2, 'Classic', 2, 500, 500, 3, 'https://thumbs.example.com/collage/classic_3.png?dl=1', NULL),
 (3, 'Shapes', 3, 500, 500, 2, 'https://thumbs.example.com/collage/diagonal_2.png?dl=1', NULL),
 (4, 'Shapes', 4, 500, 500, 3, 'https://thumbs.example.com/collage/rows_3.png?dl=1', NULL);
INSERT INTO collage_item VALUES
 (1, 1, 'Rectangle', 0, 0, 250, 500, 'Yes', 'No'),
 (2, 1, 'Rectangle', 250, 0, 250, 500, 'Yes', 'No'),
 (3, 2, 'Rectangle', 0, 0, 500, 250, 'Yes', 'No'),
 (4, 2, 'Rectangle', 0, 250, 250, 250, 'Yes', 'No'),
 (5, 2, 'Rectangle', 250, 250, 250, 250, 'Yes', 'No'),
 (6, 3, '0 0  500 0  0 500', 0, 0, 500, 500, 'No', 'No'),
 (7, 3, '500 0  500 500  0 500', 0, 0, 500, 500, 'No', 'No'),
 (8, 4, 'Rectangle', 0, 0, 500, 166, 'Yes', 'No'),
 (9, 4, 'Rectangle', 0, 166, 500, 167, 'Yes', 'No'),
 (10, 4, 'Rectangle', 0, 333, 500, 167, 'Yes', 'No');

-- Random designs
INSERT INTO design_detail VALUES
 (1, 'Modern', 101, 500, 500, 2, 'https://thumbs.example.com/design/modern_1.png?dl=1', NULL),
 (2, 'Modern', 102, 500, 500, 3, 'https://thumbs.example.com/design/modern_2.png?dl=1', NULL);
INSERT INTO design_item VALUES
 (1, 101, '0 0  500 0  500 250  0 400', 0, 0, 500, 500, 'No', 'No'),
 (2, 101, '0 400  500 250  500 500  0 500', 0, 0, 500, 500, 'No', 'No'),
 (3, 102, 'Rectangle', 20, 20, 225, 460, 'Yes', 'No'),
 (4, 102, 'Rectangle', 255, 20, 225, 225, 'Yes', 'No'),
 (5, 102, 'Rectangle', 255, 255, 225, 225, 'Yes', 'No');

-- Posters on a 514 x 800 canvas: category 1 has posters 0 and 1
INSERT INTO poster_collection_1 VALUES
 (1, 1, 'Birthday', 'https://thumbs.example.com/poster/birthday.png?dl=1', NULL);
INSERT INTO poster_collection_2 VALUES
 (1, 1, 0, 'birthday_0.png', '', NULL, NULL, 0, 0, 0, 'https://thumbs.example.com/poster/birthday_0.png?dl=1', 0.8, 1),
 (2, 1, 0, '', 'Happy Birthday', NULL, NULL, -10, 40, -65536, 'Rectangle', 1, 2),
 (3, 1, 1, 'birthday_1.png', '', NULL, NULL, 0, 0, 0, 'https://thumbs.example.com/poster/birthday_1.png?dl=1', 1, 1),
 (4, 1, 1, '', 'Party Time', NULL, NULL, 0, 36, -16776961, 'Rectangle', 1, 2);
INSERT INTO poster_collection_3 VALUES
 (1, 1, 0, 40, 120, 434, 300, 0, 'Rectangle', NULL),
 (2, 1, 0, 40, 440, 434, 300, 0, 'Rectangle', NULL),
 (3, 1, 1, 57, 150, 400, 400, 1, '200 0  400 200  200 400  0 200', NULL);

-- Backgrounds, frames and stickers
INSERT INTO background VALUES (1, 1, 'Pastel', 'https://thumbs.example.com/background/pastel.png?dl=1', NULL, 'png', 1, 2);
INSERT INTO background_details VALUES
 (1, 1, 'https://thumbs.example.com/background/pastel_1.png?dl=1', NULL),
 (2, 1, 'https://thumbs.example.com/background/pastel_2.png?dl=1', NULL);
INSERT INTO frame VALUES (1, 1, 'Wood', 'https://thumbs.example.com/frame/wood.png?dl=1', NULL, 'png', 1, 2);
INSERT INTO frame_details VALUES
 (1, 1, 'https://thumbs.example.com/frame/wood_1.png?dl=1', NULL),
 (2, 1, 'https://thumbs.example.com/frame/wood_2.png?dl=1', NULL);
INSERT INTO sticker VALUES
 (1, 1, 'Hearts', 'https://thumbs.example.com/sticker/hearts.png?dl=1', NULL, 'png', 1, 2),
 (2, 2, 'Stars', 'https://thumbs.example.com/sticker/stars.png?dl=1', NULL, 'png', 1, 1);
INSERT INTO sticker_details VALUES
 (1, 1, 'https://thumbs.example.com/sticker/heart_1.png?dl=1', NULL),
 (2, 1, 'https://thumbs.example.com/sticker/heart_2.png?dl=1', NULL),
 (3, 2, 'https://thumbs.example.com/sticker/star_1.png?dl=1', NULL);

INSERT INTO collage_version VALUES (1, 1, 1);
INSERT INTO design_version VALUES (1, 1, 1);
INSERT INTO poster_collection_version VALUES (1, 1, 1);
INSERT INTO background_version VALUES (1, 1, 1);
INSERT INTO frame_version VALUES (1, 1, 1);
INSERT INTO sticker_version VALUES (1, 1, 1);
