/*
 * Opens the app's SQLite database with six tables and hands out one data-access object per table.
 * Five of the tables, institution, attraction, sight, hotel and event, share the same nine
 * columns, while newsitem has its own five. createOpenHelper builds an open helper whose delegate
 * creates or drops the tables, runs the callbacks registered on the builder, and after a migration
 * checks each table's real schema against the expected one. The invalidation tracker watches the
 * same six tables so queries can be told when data changes. Each DAO getter creates its
 * implementation once under a lock on this database and caches it, and clearAllTables empties
 * every table in one transaction and then compacts the file.
 */
package mr.etf.unibl.org.travelguide.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import mr.etf.unibl.org.travelguide.database.dao.AttractionDAO;
import mr.etf.unibl.org.travelguide.database.dao.AttractionDAO_Impl;
import mr.etf.unibl.org.travelguide.database.dao.EventDAO;
import mr.etf.unibl.org.travelguide.database.dao.EventDAO_Impl;
import mr.etf.unibl.org.travelguide.database.dao.HotelDAO;
import mr.etf.unibl.org.travelguide.database.dao.HotelDAO_Impl;
import mr.etf.unibl.org.travelguide.database.dao.InstitutionDAO;
import mr.etf.unibl.org.travelguide.database.dao.InstitutionDAO_Impl;
import mr.etf.unibl.org.travelguide.database.dao.NewsItemDAO;
import mr.etf.unibl.org.travelguide.database.dao.NewsItemDAO_Impl;
import mr.etf.unibl.org.travelguide.database.dao.SightDAO;
import mr.etf.unibl.org.travelguide.database.dao.SightDAO_Impl;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances, null until first requested; volatile so a thread that reads one outside
   * the lock sees a fully built object.
   */
  private volatile NewsItemDAO _newsItemDAO;

  private volatile AttractionDAO _attractionDAO;

  private volatile InstitutionDAO _institutionDAO;

  private volatile SightDAO _sightDAO;

  private volatile HotelDAO _hotelDAO;

  private volatile EventDAO _eventDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 1; RoomOpenHelper compares this with the version stored
    // in the file to decide whether to create, migrate or rebuild.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each CREATE statement must agree with validateMigration's expectations column by column:
        // name, type, NOT NULL and primary-key position.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `newsitem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `imageUrl` TEXT, `link` TEXT, `description` TEXT)");
        // latitude, longitude and favorite are NOT NULL in this and the next four tables, so every
        // stored row must carry values for them, with favorite held as an INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `institution` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nameSr` TEXT, `nameEn` TEXT, `image` TEXT, `descriptionSr` TEXT, `descriptionEn` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attraction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nameSr` TEXT, `nameEn` TEXT, `image` TEXT, `descriptionSr` TEXT, `descriptionEn` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sight` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nameSr` TEXT, `nameEn` TEXT, `image` TEXT, `descriptionSr` TEXT, `descriptionEn` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hotel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nameSr` TEXT, `nameEn` TEXT, `image` TEXT, `descriptionSr` TEXT, `descriptionEn` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nameSr` TEXT, `nameEn` TEXT, `image` TEXT, `descriptionSr` TEXT, `descriptionEn` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `favorite` INTEGER NOT NULL)");
        // room_master_table keeps a single row whose identity_hash equals the first hash passed to
        // RoomOpenHelper below; INSERT OR REPLACE on the fixed id keeps it at one row, and later
        // opens read it back to check that the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"86e4423d04a1ed76ea3c66aec09de6c1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the six entity tables and leaves room_master_table in place; on a destructive
        // rebuild createAllTables runs afterwards and restores them.
        _db.execSQL("DROP TABLE IF EXISTS `newsitem`");
        _db.execSQL("DROP TABLE IF EXISTS `institution`");
        _db.execSQL("DROP TABLE IF EXISTS `attraction`");
        _db.execSQL("DROP TABLE IF EXISTS `sight`");
        _db.execSQL("DROP TABLE IF EXISTS `hotel`");
        _db.execSQL("DROP TABLE IF EXISTS `event`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added on the database builder and is null when none were
        // added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialized and before user callbacks run,
        // so those callbacks can already query through this database.
        mDatabase = _db;
        // Prepares the tracker's bookkeeping on this connection so change notifications work for
        // the six watched tables.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each block builds the expected TableInfo for one table, reads the real one with
        // TableInfo.read and throws IllegalStateException showing both if they differ, which stops
        // the open. For example, if a migration left sight.latitude nullable, the expected column
        // has notNull true, so the comparison fails.
        final HashMap<String, TableInfo.Column> _columnsNewsItem = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, SQL type, notNull, and position in the primary key: 1 for id,
        // 0 for every column outside it.
        _columnsNewsItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNewsItem.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNewsItem.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsNewsItem.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsNewsItem.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        // No foreign keys or indices are expected, so a migration that adds an index to this table
        // also counts as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsItem = new TableInfo("newsitem", _columnsNewsItem, _foreignKeysNewsItem, _indicesNewsItem);
        final TableInfo _existingNewsItem = TableInfo.read(_db, "newsitem");
        if (! _infoNewsItem.equals(_existingNewsItem)) {
          throw new IllegalStateException("Migration didn't properly handle newsitem(mr.etf.unibl.org.travelguide.database.entity.NewsItem).\n"
                  + " Expected:\n" + _infoNewsItem + "\n"
                  + " Found:\n" + _existingNewsItem);
        }
        // The other five tables repeat the same nine-column expectation, differing only in table
        // name and the entity named in the message.
        final HashMap<String, TableInfo.Column> _columnsInstitution = new HashMap<String, TableInfo.Column>(9);
        _columnsInstitution.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsInstitution.put("nameSr", new TableInfo.Column("nameSr", "TEXT", false, 0));
        _columnsInstitution.put("nameEn", new TableInfo.Column("nameEn", "TEXT", false, 0));
        _columnsInstitution.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsInstitution.put("descriptionSr", new TableInfo.Column("descriptionSr", "TEXT", false, 0));
        _columnsInstitution.put("descriptionEn", new TableInfo.Column("descriptionEn", "TEXT", false, 0));
        _columnsInstitution.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsInstitution.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsInstitution.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstitution = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstitution = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstitution = new TableInfo("institution", _columnsInstitution, _foreignKeysInstitution, _indicesInstitution);
        final TableInfo _existingInstitution = TableInfo.read(_db, "institution");
        if (! _infoInstitution.equals(_existingInstitution)) {
          throw new IllegalStateException("Migration didn't properly handle institution(mr.etf.unibl.org.travelguide.database.entity.Institution).\n"
                  + " Expected:\n" + _infoInstitution + "\n"
                  + " Found:\n" + _existingInstitution);
        }
        final HashMap<String, TableInfo.Column> _columnsAttraction = new HashMap<String, TableInfo.Column>(9);
        _columnsAttraction.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAttraction.put("nameSr", new TableInfo.Column("nameSr", "TEXT", false, 0));
        _columnsAttraction.put("nameEn", new TableInfo.Column("nameEn", "TEXT", false, 0));
        _columnsAttraction.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsAttraction.put("descriptionSr", new TableInfo.Column("descriptionSr", "TEXT", false, 0));
        _columnsAttraction.put("descriptionEn", new TableInfo.Column("descriptionEn", "TEXT", false, 0));
        _columnsAttraction.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsAttraction.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsAttraction.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttraction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttraction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttraction = new TableInfo("attraction", _columnsAttraction, _foreignKeysAttraction, _indicesAttraction);
        final TableInfo _existingAttraction = TableInfo.read(_db, "attraction");
        if (! _infoAttraction.equals(_existingAttraction)) {
          throw new IllegalStateException("Migration didn't properly handle attraction(mr.etf.unibl.org.travelguide.database.entity.Attraction).\n"
                  + " Expected:\n" + _infoAttraction + "\n"
                  + " Found:\n" + _existingAttraction);
        }
        final HashMap<String, TableInfo.Column> _columnsSight = new HashMap<String, TableInfo.Column>(9);
        _columnsSight.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSight.put("nameSr", new TableInfo.Column("nameSr", "TEXT", false, 0));
        _columnsSight.put("nameEn", new TableInfo.Column("nameEn", "TEXT", false, 0));
        _columnsSight.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsSight.put("descriptionSr", new TableInfo.Column("descriptionSr", "TEXT", false, 0));
        _columnsSight.put("descriptionEn", new TableInfo.Column("descriptionEn", "TEXT", false, 0));
        _columnsSight.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsSight.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsSight.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSight = new TableInfo("sight", _columnsSight, _foreignKeysSight, _indicesSight);
        final TableInfo _existingSight = TableInfo.read(_db, "sight");
        if (! _infoSight.equals(_existingSight)) {
          throw new IllegalStateException("Migration didn't properly handle sight(mr.etf.unibl.org.travelguide.database.entity.Sight).\n"
                  + " Expected:\n" + _infoSight + "\n"
                  + " Found:\n" + _existingSight);
        }
        final HashMap<String, TableInfo.Column> _columnsHotel = new HashMap<String, TableInfo.Column>(9);
        _columnsHotel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHotel.put("nameSr", new TableInfo.Column("nameSr", "TEXT", false, 0));
        _columnsHotel.put("nameEn", new TableInfo.Column("nameEn", "TEXT", false, 0));
        _columnsHotel.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsHotel.put("descriptionSr", new TableInfo.Column("descriptionSr", "TEXT", false, 0));
        _columnsHotel.put("descriptionEn", new TableInfo.Column("descriptionEn", "TEXT", false, 0));
        _columnsHotel.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsHotel.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsHotel.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHotel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHotel = new TableInfo("hotel", _columnsHotel, _foreignKeysHotel, _indicesHotel);
        final TableInfo _existingHotel = TableInfo.read(_db, "hotel");
        if (! _infoHotel.equals(_existingHotel)) {
          throw new IllegalStateException("Migration didn't properly handle hotel(mr.etf.unibl.org.travelguide.database.entity.Hotel).\n"
                  + " Expected:\n" + _infoHotel + "\n"
                  + " Found:\n" + _existingHotel);
        }
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(9);
        _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEvent.put("nameSr", new TableInfo.Column("nameSr", "TEXT", false, 0));
        _columnsEvent.put("nameEn", new TableInfo.Column("nameEn", "TEXT", false, 0));
        _columnsEvent.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsEvent.put("descriptionSr", new TableInfo.Column("descriptionSr", "TEXT", false, 0));
        _columnsEvent.put("descriptionEn", new TableInfo.Column("descriptionEn", "TEXT", false, 0));
        _columnsEvent.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsEvent.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsEvent.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(_db, "event");
        if (! _infoEvent.equals(_existingEvent)) {
          throw new IllegalStateException("Migration didn't properly handle event(mr.etf.unibl.org.travelguide.database.entity.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
      }
    }, "86e4423d04a1ed76ea3c66aec09de6c1", "3da35798dac96b731020fb8c0a9d868e");
    // The configuration passes on the database file name from the builder and the callback above,
    // which receives the helper's create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder chooses the SQLite implementation; the helper is returned
    // without opening a connection yet.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the CREATE statements; a table left out here would change without
    // notifying any observer.
    return new InvalidationTracker(this, "newsitem","institution","attraction","sight","hotel","event");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread because the deletes, checkpoint and VACUUM are blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes commit together or not at all: setTransactionSuccessful is reached only
      // when every DELETE succeeds, and otherwise endTransaction rolls the deletes back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `newsitem`");
      _db.execSQL("DELETE FROM `institution`");
      _db.execSQL("DELETE FROM `attraction`");
      _db.execSQL("DELETE FROM `sight`");
      _db.execSQL("DELETE FROM `hotel`");
      _db.execSQL("DELETE FROM `event`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed transaction; a full write-ahead-log checkpoint copies logged
      // pages into the main file, and the cursor is closed at once because only the side effect is
      // needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open; otherwise it rebuilds the file and releases freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NewsItemDAO newsItemDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the second
    // null check inside the lock stops two threads from each creating an instance.
    if (_newsItemDAO != null) {
      return _newsItemDAO;
    } else {
      synchronized(this) {
        if(_newsItemDAO == null) {
          _newsItemDAO = new NewsItemDAO_Impl(this);
        }
        return _newsItemDAO;
      }
    }
  }

  @Override
  public AttractionDAO attractionDAO() {
    // Same lazy, locked creation as newsItemDao, cached in its own field.
    if (_attractionDAO != null) {
      return _attractionDAO;
    } else {
      synchronized(this) {
        if(_attractionDAO == null) {
          _attractionDAO = new AttractionDAO_Impl(this);
        }
        return _attractionDAO;
      }
    }
  }

  @Override
  public InstitutionDAO institutionDAO() {
    // Same lazy, locked creation; the lock is the database object itself, so it is shared with the
    // other getters.
    if (_institutionDAO != null) {
      return _institutionDAO;
    } else {
      synchronized(this) {
        if(_institutionDAO == null) {
          _institutionDAO = new InstitutionDAO_Impl(this);
        }
        return _institutionDAO;
      }
    }
  }

  @Override
  public SightDAO sightDAO() {
    // Same lazy, locked creation; later calls return the same instance.
    if (_sightDAO != null) {
      return _sightDAO;
    } else {
      synchronized(this) {
        if(_sightDAO == null) {
          _sightDAO = new SightDAO_Impl(this);
        }
        return _sightDAO;
      }
    }
  }

  @Override
  public HotelDAO hotelDAO() {
    // Same lazy, locked creation as the getters above.
    if (_hotelDAO != null) {
      return _hotelDAO;
    } else {
      synchronized(this) {
        if(_hotelDAO == null) {
          _hotelDAO = new HotelDAO_Impl(this);
        }
        return _hotelDAO;
      }
    }
  }

  @Override
  public EventDAO eventDAO() {
    // Same lazy, locked creation; the first call builds the instance and later calls reuse it.
    if (_eventDAO != null) {
      return _eventDAO;
    } else {
      synchronized(this) {
        if(_eventDAO == null) {
          _eventDAO = new EventDAO_Impl(this);
        }
        return _eventDAO;
      }
    }
  }
}
