CREATE TABLE IF NOT EXISTS media_file (
	path TEXT PRIMARY KEY,
	media_type TEXT NOT NULL,
	part_no TEXT,
	track_no TEXT,
	title TEXT,
	maker TEXT,
	released_date TEXT,
	codec TEXT,
	ent_names TEXT,
	categories TEXT,
	my_tags TEXT,
	is_group INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS actor (
	name TEXT PRIMARY KEY,
	name_kor TEXT
);
