/*
 * Makes real media files by running ffmpeg, lists them in a fake MediaStore provider, and makes
 * Robolectric's media player and metadata retriever report facts read from those files with
 * ffprobe. STORE keeps published files in order, and a file's 1-based position is its id in every
 * content Uri. SOURCES maps data sources to files, so the player and retriever shadows can find
 * the file behind a path or Uri. Both are static, so setUp must run before each test. The other
 * helpers drive the UI: tapping list items, following started activities, and waiting on
 * background work while advancing the main looper.
 */
package com.media.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays the phone's part for the tests: media made with ffmpeg, a MediaStore that lists and serves
 * them, and a media framework that reads their facts with ffprobe.
 */
public final class TestMedia {

    /**
     * Keys are Robolectric DataSource values built from a path or from a context and Uri; publish
     * adds the content Uri form, and describe adds whatever form a retriever was given.
     */
    static final Map<DataSource, File> SOURCES = new HashMap<>();
    /**
     * Position i holds the file with id i+1; entries are only appended, so ids stay stable until
     * setUp clears the list.
     */
    static final List<File> STORE = new ArrayList<>();

    /** A video of the given size and length, with a 440 Hz tone when audio is true. */
    public static File video(String name, int width, int height, int seconds, boolean audio) {
        // testsrc draws at 25 fps for the given length; with audio, a second lavfi input adds the
        // sine encoded as AAC, and -shortest ends the output with the shorter stream. E.g.
        // video("clip.mp4", 320, 240, 5, true) gives 5 s of 320x240 H.264 with AAC.
        List<String> args = new ArrayList<>(Arrays.asList("-f", "lavfi", "-i",
                "testsrc=size=" + width + "x" + height + ":rate=25:duration=" + seconds));
        if (audio) {
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        // A little noise gives the bitrate of a camera video, about 1 Mbit/s at 640x360.
        args.addAll(Arrays.asList("-vf", "noise=alls=8:allf=t", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-shortest"));
        return make(name, args);
    }

    /** A 440 Hz tone; the format follows the name's extension. */
    public static File audio(String name, int seconds) {
        // No codec options are given, so ffmpeg picks the encoder from the output extension:
        // "song.mp3" becomes MP3 and "a.wav" becomes WAV.
        return make(name, Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds));
    }

    /** A one-frame test picture; the format follows the name's extension. */
    public static File image(String name) {
        // -frames:v 1 stops after one frame, which gives the single PNG or GIF picture.
        return make(name, Arrays.asList("-f", "lavfi", "-i", "testsrc=size=16x16", "-frames:v", "1"));
    }

    private static File make(String name, List<String> args) {
        try {
            // Each call gets a new temp directory, so names never clash and every file sits in its
            // own folder, which the picker's folders and the relative_path column show.
            File file = new File(Files.createTempDirectory("media").toFile(), name);
            // -nostdin keeps ffmpeg off the test's stdin, -y allows overwriting, and the error log
            // level keeps the console quiet; a non-zero exit code fails the test right here.
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-loglevel", "error"));
            command.addAll(args);
            command.add(file.getAbsolutePath());
            assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
            return file;
        } catch (IOException | InterruptedException e) {
            // Checked exceptions become AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** ffprobe's stream and format facts, e.g. "width", "codec_type", "duration". */
    public static Map<String, String> probe(File file, String streams) {
        // Asks for both stream and format keys; duration and bit_rate occur in both sections.
        return probe(file, streams, "stream=codec_type,codec_name,width,height,bit_rate:format=duration,bit_rate,format_name");
    }

    private static Map<String, String> probe(File file, String streams, String entries) {
        Map<String, String> facts = new HashMap<>();
        try {
            // Output is one key=value line per entry with no section wrappers, e.g.
            // "codec_name=mp3".
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", streams,
                    "-show_entries", entries,
                    "-of", "default=noprint_wrappers=1", file.getAbsolutePath()).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                String[] pair = line.split("=", 2);
                // ffprobe prints the stream sections before the format section, and the first
                // value of a key wins, so a stream's duration or bit_rate hides the format's, and
                // with "a" only the first audio stream counts. When no stream matches, the format
                // lines still print, so duration falls back to the container's.
                if (pair.length == 2 && !facts.containsKey(pair[0])) {
                    facts.put(pair[0], pair[1]);
                }
            }
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
        return facts;
    }

    public static double seconds(File file) {
        // Seconds of the first audio stream or, when there is none, of the container.
        return Double.parseDouble(probe(file, "a").get("duration"));
    }

    /** The length of one stream, e.g. "v:0", by ffprobe. */
    public static double seconds(File file, String stream) {
        // Only stream=duration is asked for, so no container value stands in; a stream without one
        // gives null and parseDouble throws.
        return Double.parseDouble(probe(file, stream, "stream=duration").get("duration"));
    }

    /** Lists the file in the test MediaStore and returns its content Uri. */
    public static Uri publish(File file) {
        // The id is the list size after adding, e.g. the third file gets id 3; ids are shared by
        // the video, image and audio collections rather than counted per collection.
        Context context = RuntimeEnvironment.getApplication();
        STORE.add(file);
        Uri uri = ContentUris.withAppendedId(collection(file), STORE.size());
        // With the content Uri registered, the player shadow reports the real length when the app
        // plays by Uri.
        SOURCES.put(DataSource.toDataSource(context, uri), file);
        return uri;
    }

    /**
     * A new phone: storage may be read and written, the MediaStore is empty, and the media
     * framework reads files with ffprobe.
     */
    public static void setUp() {
        // Both collections are static and are cleared first; the provider is then registered again
        // for this test's application under MediaStore's authority.
        STORE.clear();
        SOURCES.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs for each data source a player gets: unknown sources report 1000 ms, known ones
        // their ffprobe length cut to whole milliseconds, e.g. 2.0 s gives 2000; the 0 means no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File file = SOURCES.get(source);
            return new ShadowMediaPlayer.MediaInfo(file == null ? 1000 : (int) (seconds(file) * 1000), 0);
        });
    }

    /**
     * MIME types starting with video go to the video collection, those starting with image to
     * images, and everything else, unknown extensions included, to audio.
     */
    static Uri collection(File file) {
        String mime = mime(file);
        return mime.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : mime.startsWith("image") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    static String mime(File file) {
        String name = file.getName();
        // Takes the text after the last dot; with no dot lastIndexOf gives -1, so the whole name
        // is used, e.g. "song" maps to "audio/song".
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "mp4":
                return "video/mp4";
            case "mp3":
                return "audio/mpeg";
            case "gif":
                return "image/gif";
            case "png":
                return "image/png";
            default:
                // E.g. "a.wav" gives audio/wav and "x.aac" gives audio/aac, which puts those files
                // in the audio collection.
                return "audio/" + ext;
        }
    }

    /**
     * Runs the main looper (its clock too, so that frames are drawn), with background work in
     * between, until the condition holds.
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        // The deadline is wall-clock time; each pass advances the looper's clock by 20 ms and then
        // sleeps 20 ms of real time so background threads can progress. The check comes before any
        // wait, so a condition that already holds passes even with a zero timeout.
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs the work the screen posted while being created before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The next screen the activity started, opened. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the oldest started intent not yet taken, so calls must follow the order the
        // screens were started; fails if that intent names another class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public static void tap(RecyclerView list, int position) {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Prefers a child with the id item when the row has one, so the click reaches that view's
        // listener instead of the row root.
        View target = item.findViewById(R.id.item);
        (target != null ? target : item).performClick();
        // Runs what the click posted to the main looper, such as a delayed startActivity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From the main screen: taps the tool at the position of the video (or audio) list, then the
     * first item in the picker, and returns the picker.
     */
    public static MediaSelectActivity pickFirst(boolean audio, int position) {
        // Not idled after setup; the tap below waits for the row anyway.
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        tap(main.findViewById(audio ? R.id.recyclerViewAudio : R.id.recyclerViewVideo), position);
        MediaSelectActivity picker = next(main, MediaSelectActivity.class);
        RecyclerView grid = picker.findViewById(com.didikee.android.media.R.id.recyclerView);
        // The picker loads in the background, so up to 10 s is allowed for the grid to fill before
        // its first item is tapped.
        idleUntil(() -> grid.getAdapter().getItemCount() > 0, 10000);
        tap(grid, 0);
        return picker;
    }

    /** The processing screen the activity started, once it shows its result. */
    public static ProcessingActivity processed(Activity from) {
        ProcessingActivity processing = next(from, ProcessingActivity.class);
        // Stops waiting on either outcome, so a failed job does not use the whole 60 s; the
        // assertion then shows the last toast as its message when the result is not visible.
        idleUntil(() -> processing.resultLayout.getVisibility() == View.VISIBLE || processing.isFinishing(), 60000);
        assertEquals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), View.VISIBLE, processing.resultLayout.getVisibility());
        return processing;
    }

    /** The file the media store keeps for the job's output. */
    public static File output(ProcessingActivity processing) {
        // The result Uri's id minus one is the STORE index, e.g. id 3 gives the third published
        // file, so this only works when the output was inserted through FakeMediaStore.
        return STORE.get((int) ContentUris.parseId(ProcessingActivity.getFileUri(processing)) - 1);
    }

    /** The dialog shown last, confirmed. */
    public static void confirm() {
        // The latest dialog must be an AppCompat AlertDialog, or the cast fails.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves the published files: their rows to queries, their bytes to readers. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null projection is answered with every column this fake knows.
            String[] columns = projection != null ? projection : new String[]{"_id", "_display_name", "_size",
                    "mime_type", "_data", "relative_path", "duration"};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < STORE.size(); i++) {
                File file = STORE.get(i);
                Uri item = ContentUris.withAppendedId(collection(file), i + 1);
                // A row matches when the query is on its collection and, if selection args are
                // given, its MIME type is among them, or when the query names this exact item Uri.
                // Selection text and sort order are ignored, so rows keep publish order; e.g.
                // audio args {"audio/mpeg"} list b.mp3 but not a.wav.
                boolean listed = uri.equals(collection(file)) && (args == null || Arrays.asList(args).contains(mime(file)));
                if (!listed && !uri.equals(item)) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    // The id passed matches publish's numbering.
                    row[c] = value(columns[c], file, i + 1);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private static Object value(String column, File file, long id) {
            switch (column) {
                case "_id":
                    return id;
                case "_display_name":
                    return file.getName();
                case "_size":
                    return file.length();
                case "mime_type":
                    return mime(file);
                case "_data":
                    return file.getAbsolutePath();
                case "relative_path":
                    // Only the parent directory's own name plus a slash, e.g. "Movies/" for a file
                    // that insert created under a temp folder's Movies directory.
                    return file.getParentFile().getName() + "/";
                case "duration":
                    String duration = probe(file, "a").get("duration");
                    // The audio selector falls back to the container's duration, so files without
                    // sound still report one; N/A becomes 0, and otherwise seconds become whole
                    // milliseconds, e.g. 2.0 gives 2000.
                    return "N/A".equals(duration) ? 0 : (long) (Double.parseDouble(duration) * 1000);
                case "width":
                case "height":
                    String size = probe(file, "v:0").get(column);
                    // Files with no video stream report 0.
                    return size == null ? 0 : Integer.parseInt(size);
                default:
                    // Unknown columns get 0 rather than failing the query.
                    return 0;
            }
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Id minus one indexes STORE, and parseMode turns the mode string into open flags.
            return ParcelFileDescriptor.open(STORE.get((int) ContentUris.parseId(uri) - 1),
                    ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return mime(STORE.get((int) ContentUris.parseId(uri) - 1));
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                // A new temp directory holds the RELATIVE_PATH folders, and the file starts empty
                // under DISPLAY_NAME.
                File dir = new File(Files.createTempDirectory("store").toFile(),
                        values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
                dir.mkdirs();
                File file = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
                file.createNewFile();
                // publish appends it, so the returned id is the one output maps back to the file.
                return publish(file);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Changes nothing, so published files stay listed.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's media framework: the facts of a real file, read with ffprobe. */
    @Implements(MediaMetadataRetriever.class)
    public static class ProbingRetriever extends ShadowMediaMetadataRetriever {
        /** Retrievers given a source and not yet released. */
        static int unreleased;

        @Implementation
        protected void release() {
            // Shared by all instances and never reset by setUp, so tests compare counts before and
            // after instead of expecting zero.
            unreleased--;
        }

        @Implementation
        @Override
        protected void setDataSource(String path) {
            // Counted before describing, so a source that cannot be read still counts as open.
            unreleased++;
            describe(DataSource.toDataSource(path), new File(path));
            // describe runs first, so this source's metadata exists by the time the app extracts
            // it.
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri) {
            unreleased++;
            DataSource source = DataSource.toDataSource(context, uri);
            // File Uris are read from their path; others need a file already in SOURCES, or
            // describe gets null and adds nothing.
            describe(source, "file".equals(uri.getScheme()) ? new File(uri.getPath()) : SOURCES.get(source));
            super.setDataSource(context, uri);
        }

        private static void describe(DataSource source, File file) {
            // Missing or non-regular files get no metadata at all.
            if (file == null || !file.isFile()) {
                return;
            }
            Map<String, String> video = probe(file, "v:0");
            Map<String, String> audio = probe(file, "a:0");
            // Duration and bitrate come from the video stream when there is one, otherwise from
            // audio; as probe keeps first values, a file with neither still gives the container's
            // values.
            Map<String, String> any = video.containsKey("codec_type") ? video : audio;
            String mime = mime(file);
            add(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, mime);
            if (any.get("duration") != null) {
                // Seconds become whole milliseconds, e.g. "1.000000" gives "1000".
                add(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                        String.valueOf((long) (Double.parseDouble(any.get("duration")) * 1000)));
            }
            add(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, any.get("bit_rate"));
            add(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, video.get("width"));
            add(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, video.get("height"));
            // HAS_AUDIO and HAS_VIDEO are set only when that stream exists and are absent
            // otherwise.
            add(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, audio.containsKey("codec_type") ? "yes" : null);
            add(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, video.containsKey("codec_type") ? "yes" : null);
            // Records the source, so the player's info provider finds the file by this DataSource.
            SOURCES.put(source, file);
        }

        private static void add(DataSource source, int key, String value) {
            // Leaves out missing values and ffprobe's N/A, so a key is either real or absent.
            if (value != null && !"N/A".equals(value)) {
                addMetadata(source, key, value);
            }
        }
    }
}
