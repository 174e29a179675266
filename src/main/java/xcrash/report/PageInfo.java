/*
 * Holds one step record (an order number, a step label, a time value and a name) through plain
 * getters and setters with no validation.
 */
package xcrash.report;

public class PageInfo {

    private int order;
    private String step;
    private long time;
    private String name;

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public String getStep() {
        return step;
    }

    public long getTime() {
        return time;
    }

    /**
     * The output is labelled PageInfoBean, e.g. PageInfoBean{order=1, step='x', time=0,
     * name='null'} for a fresh instance with only order and step set.
     */
    @Override
    public String toString() {
        return "PageInfoBean{" +
                "order=" + order +
                ", step='" + step + '\'' +
                ", time=" + time +
                ", name='" + name + '\'' +
                '}';
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
