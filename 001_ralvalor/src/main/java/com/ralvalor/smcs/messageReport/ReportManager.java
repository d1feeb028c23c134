/*
 * Keeps reporting out of request handling. putMessage only offers a record to a bounded in-memory
 * queue, and one daemon thread, started when the bean is initialized, takes records in arrival
 * order and sends each through SmcsReportService. On shutdown destroy only interrupts that thread,
 * and nothing drains the queue.
 */
package com.ralvalor.smcs.messageReport;

import com.ralvalor.smcs.bean.ReportMessage;
import com.ralvalor.smcs.service.SmcsReportService;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 集中管控上报队列：请求线程把上报记录放入有界队列即返回，由一个后台守护线程逐条翻译并发送到集中管控（smcs.url）。
 * 队列满时丢弃新记录并记日志，不阻塞请求。
 */
@Component
public class ReportManager implements InitializingBean, DisposableBean {

    private static Logger logger = LoggerFactory.getLogger(ReportManager.class);

    /** 队列最多暂存的上报记录数 */
    private static final int QUEUE_CAPACITY = 10000;

    /**
     * Shared between the request threads that offer and the single sender thread that takes;
     * LinkedBlockingQueue does the locking between them.
     */
    private final BlockingQueue<ReportMessage> queue = new LinkedBlockingQueue<ReportMessage>(QUEUE_CAPACITY);

    @Autowired
    private SmcsReportService smcsReportService;

    private Thread sender;

    /**
     * 放入一条待上报记录
     *
     * @param reportMessage 上报记录
     */
    public void putMessage(ReportMessage reportMessage) {
        // offer returns false at once when 10000 records are waiting, so a burst beyond that loses
        // the newest records while request threads never block.
        if (!queue.offer(reportMessage)) {
            logger.error("集中管控上报队列已满，丢弃上报记录：模块 {}，时间 {}", reportMessage.getModule(), reportMessage.getTime());
        }
    }

    /**
     * 启动后台发送线程
     */
    @Override
    public void afterPropertiesSet() {
        sender = new Thread(new Runnable() {
            @Override
            public void run() {
                // The interrupt flag is checked each round as well as inside take, so an interrupt
                // during a send ends the loop once that send returns with the flag still set.
                while (!Thread.currentThread().isInterrupted()) {
                    ReportMessage reportMessage;
                    try {
                        reportMessage = queue.take();
                    } catch (InterruptedException e) {
                        // An interrupt while waiting in take clears the flag and throws, so
                        // returning here is how the thread ends when the queue is idle.
                        return;
                    }
                    // A failed record is logged and skipped, so one bad record or an unreachable
                    // server does not stop later reports.
                    try {
                        smcsReportService.reportSmcsMessageWithTranslate(reportMessage);
                    } catch (Exception e) {
                        logger.error("集中管控上报异常", e);
                    }
                }
            }
        }, "smcs-report-sender");
        // Daemon, so the thread cannot keep the JVM alive if destroy is never called.
        sender.setDaemon(true);
        sender.start();
    }

    /**
     * 容器关闭时停止发送线程
     */
    @Override
    public void destroy() {
        // Wakes the thread out of take or ends its loop; sender has been set by
        // afterPropertiesSet, which the container runs before destroy.
        sender.interrupt();
    }
}
