/*
 * Mutable record of one processing run. FfmpegHandler and FfmpegSubscriber fill in its public
 * fields, and buildReport renders them as labelled lines.
 */
package app.action.launcher;

public class ProcessStats {
    public long startTime;
    public long endTime;
    public long inputSize;
    public long outputSize;
    public String command;
    public String inputPath;
    public String outputPath;
    public String errorInfo;

    private String formatElapsed() {
        long time = endTime - startTime;
        // Whole seconds, truncated: 2999 ms gives "2s".
        return time / 1000 + "s";
    }

    private String formatKilobytes(long bytes) {
        // Whole kilobytes, truncated: 1536 bytes gives "1 kb".
        int kb = (int) (bytes / 1024);
        return kb + " kb";
    }

    public String buildReport() {
        StringBuilder sb = new StringBuilder();
        sb.append("命令：").append(command).append("\n");
        sb.append("输入文件：").append(inputPath).append("\n");
        sb.append("输出文件：").append(outputPath).append("\n");
        sb.append("输入文件大小：").append(formatKilobytes(inputSize)).append("\n");
        sb.append("输出文件大小：").append(formatKilobytes(outputSize)).append("\n");
        sb.append("耗时：").append(formatElapsed()).append("\n");
        // String fields that were never set print as null.
        sb.append("错误信息：").append(errorInfo).append("\n");
        return sb.toString();
    }
}
