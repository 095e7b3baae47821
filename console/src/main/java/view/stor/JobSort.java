/*
 * Orders AbsJobView objects by the natural order of their job names, using compareTo.
 */
package view.stor;

import java.util.Comparator;

class JobSort implements Comparator<AbsJobView> {

    @Override
    public int compare(AbsJobView job1, AbsJobView job2) {
        return job1.getJobName().compareTo(job2.getJobName());
    }

}
