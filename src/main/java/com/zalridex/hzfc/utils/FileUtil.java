package com.zalridex.hzfc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件工具。项目多图包保存为 &lt;getFileRoot&gt;/&lt;projectId&gt;.zip，解压到同名文件夹，帧图片在其中的 1 文件夹里。
 */
public class FileUtil {

    /**
     * 应用的下载根目录（项目多图包、proLoop.obj）
     */
    public static String getFileRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 外部存储根目录
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * 项目多图包是否已全部解压：&lt;projectDir&gt;.zip 中的每个文件都已在 projectDir 中，且大小相同
     */
    public static boolean canShowMultiImage(String projectDir) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(projectDir + ".zip");
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                File file = new File(projectDir, entry.getName());
                if (!file.isFile() || file.length() != entry.getSize()) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(zipFile);
        }
    }

    /**
     * 文件夹中的帧图片路径，按帧序排列；文件夹不存在或没有图片时返回 null
     */
    public static List<String> getDrawablesPath(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        List<File> frames = new ArrayList<File>();
        for (File file : files) {
            if (file.isFile() && !file.getName().startsWith(".")) {
                frames.add(file);
            }
        }
        if (frames.isEmpty()) {
            return null;
        }
        // Frame names differ only in their number (1.jpg ... 36.jpg), so a shorter name comes
        // first: 2.jpg before 10.jpg.
        Collections.sort(frames, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byLength = a.getName().length() - b.getName().length();
                return byLength != 0 ? byLength : a.getName().compareTo(b.getName());
            }
        });
        List<String> paths = new ArrayList<String>();
        for (File frame : frames) {
            paths.add(frame.getAbsolutePath());
        }
        return paths;
    }

    /**
     * 读取图片，文件不存在或不是图片时返回 null
     */
    public static Bitmap getImageFromSD(String path) {
        if (!new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 解压 zip 到 destDir，成功返回 true
     */
    public static boolean unZipFile(String zipPath, String destDir) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            String destCanonical = new File(destDir).getCanonicalPath();
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destDir, entry.getName());
                String fileCanonical = file.getCanonicalPath();
                if (!fileCanonical.equals(destCanonical)
                        && !fileCanonical.startsWith(destCanonical + File.separator)) {
                    throw new IOException("Entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(file);
                try {
                    copy(in, out);
                } finally {
                    in.close();
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(zipFile);
        }
    }

    /**
     * 删除项目多图包：&lt;projectDir&gt;.zip 和解压出的 projectDir
     */
    public static void deleteProZip(String projectDir) {
        new File(projectDir + ".zip").delete();
        delete(new File(projectDir));
    }

    /**
     * 删除项目 projectId 的多图包
     */
    public static void deleteProZip(Context context, String projectId) {
        deleteProZip(getFileRoot(context) + File.separator + projectId);
    }

    /**
     * 读取序列化的对象，失败时返回 null
     */
    public static Object deserializeObj(File file) {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 把对象序列化到 path
     */
    public static void serializeObj(Object object, String path) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 以 UTF-8 写入文本（覆盖原内容）
     */
    public static void writeFile(String path, String content) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 以 UTF-8 读取文本，文件不存在或读取失败时返回 null
     */
    public static String readFromFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
