/*
 * Forwards device facts to the inherited statistics object, with one fixed key per setter. The
 * model and the CPU and GPU brand and model go through putString as strings; the level and the
 * scores go through d as ints.
 */
package unnamed;

public class DeviceInfoStats extends StatsBase {
    public void setMobileModel(String model) {
        statistics.putString("mobileModel", model);
    }

    public void setDeviceLevel(int v) {
        statistics.d("deviceLevel", v);
    }

    public void setCpuScore(int v) {
        statistics.d("cpuScore", v);
    }

    public void setMemScore(int v) {
        statistics.d("memScore", v);
    }

    public void setOldDeviceScore(int v) {
        statistics.d("oldDeviceScore", v);
    }

    public void setCpuBrand(String v) {
        statistics.putString("cpuBrand", v);
    }

    public void setCpuModel(String v) {
        statistics.putString("cpuModel", v);
    }

    public void setGpuBrand(String v) {
        statistics.putString("gpuBrand", v);
    }

    public void setGpuModel(String v) {
        statistics.putString("gpuModel", v);
    }
}
